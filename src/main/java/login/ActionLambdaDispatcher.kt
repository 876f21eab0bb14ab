/*
 * Routes a two-argument call to one of eighteen behaviours chosen by caseIndex, casting target, p1
 * and p2 to the types that branch expects. Several branches share a shape. Cases 1, 2, 3, 7 and 12
 * store a playlist into a view model's state and then show an error string. Cases 5, 6, 8, 9, 10,
 * 15 and 16 render a screen's content with p1 as the composer. The rest start a login request
 * chain (0), check and copy a list (4), merge a changed set into pending notifications (11), build
 * a chapter key (13), paste clipboard text (14), or map an admin playlist and user for a callback
 * (any other index). A target or argument of the wrong type fails with ClassCastException at the
 * first cast.
 */
package login

import admin.FeedMapper
import android.content.ClipData
import at.f0_2
import com.lansano.rap.em.app.account.ContentSettingsFragment
import com.lansano.rap.em.app.account.ProfileFragment
import com.lansano.rap.em.app.api.AuthApi
import com.lansano.rap.em.app.api.entities.AdminPlaylist
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.player.PlaybackSpeedDialog
import com.lansano.rap.em.app.player.PlayerFragment
import com.lansano.rap.em.app.search.SearchFiltersFragment
import com.lansano.rap.em.app.search.SearchFiltersListFragment
import data.TokenMapper
import app.dispatch11.TypedDispatcher
import app.feed3.FeedViewModel
import feed.FeedViewState
import home.HomeViewModel
import app.episodes2.HomeViewState
import homescreen.HomeScreenState
import homescreen.HomeScreenViewModel
import hr.n_2
import l1.q_2
import l1.r_2
import lj.t1_2
import notifications.NotificationState
import app.intents.NotificationViewModel
import nr.j0_2
import playlists.PlaylistsViewModel
import playlists.ViewState
import signin.LoginHandler
import app.login.LoginViewModel
import sp.z_2
import app.playback.e0_2
import v.g0_2
import app.dispatch12.v0_2
import x2.c1_2
import x2.d1

/**
 * Runs one of several two-argument callbacks, selected by [caseIndex], against [target].
 */
class ActionLambdaDispatcher(val target: Any?, val caseIndex: Int) : n_2<Any?, Any?, Any?> {

    /**
     * The middle Int is dropped, so this form behaves exactly like the two-argument constructor
     * with the same target and caseIndex.
     */
    constructor(target: Any?, unusedIndex: Int, caseIndex: Int) : this(target, caseIndex)

    /**
     * Most branches return tq.b0_2.a; case 4 returns a list copy or null, case 13 returns a String
     * and case 14 returns true.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = tq.b0_2.a
        when (caseIndex) {
            0 -> {
                val viewModel = target as LoginViewModel
                val email = p1 as String
                val password = p2 as String
                lo.b_2.a
                val service = viewModel.authService
                val api: AuthApi = service.api
                val endpoints = service.config.apiEndpoints
                // p1 is the email and p2 the password; both go to the token request against the
                // configured tokenUrl, together with two fixed client strings.
                val accessToken: z_2<String> =
                    api.getAccessToken(endpoints.tokenUrl, email, password, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
                // Each following step takes the previous result as its first argument, so the
                // order of these lines fixes the order of the pipeline: TokenMapper.INSTANCE, then
                // ra.l(17, service, email), then i0.i_2(service, 7), then viewModel.scheduler,
                // then TypedDispatcher(viewModel, 12).
                val mapped = gq.f_2(accessToken, TokenMapper.INSTANCE, 1)
                val stored = ra.l(17, service, email)
                val withStored = gq.d_2(mapped, stored, 2)
                val afterLogin = i0.i_2(service, 7)
                val scheduled = j0_2.l(gq.f_2(withStored, afterLogin, 0), viewModel.scheduler)
                val onLoggedIn = TypedDispatcher(viewModel, 12)
                val single = gq.d_2(scheduled, onLoggedIn, 1)
                val onSuccess = z8.i_2(viewModel, 10)
                val onError = LoginHandler(viewModel, 1)
                // One observer carries both z8.i_2(viewModel, 10) and LoginHandler(viewModel, 1).
                // The same object is passed to the chain and then to viewModel.disposables, so the
                // view model holds exactly the object the chain received.
                val observer = aq.g_2(1, onSuccess, onError)
                single.c(observer)
                viewModel.disposables.b(observer)
                return unit
            }
            1 -> {
                val viewModel = target as PlaylistsViewModel
                val error = p1 as String
                val playlist = p2 as Playlist
                // The state copy with the new playlist is set before showError runs; p1 is the
                // message and p2 the playlist. Cases 2, 3 and 12 repeat this with their own state
                // types.
                viewModel.setState((viewModel.state as ViewState).copy(playlist = playlist))
                viewModel.showError(error)
                return unit
            }
            2 -> {
                val viewModel = target as HomeViewModel
                val error = p1 as String
                val playlist = p2 as Playlist
                viewModel.setState((viewModel.state as HomeViewState).copy(playlist = playlist))
                viewModel.showError(error)
                return unit
            }
            3 -> {
                val viewModel = target as NotificationViewModel
                val error = p1 as String
                val playlist = p2 as Playlist
                viewModel.setState((viewModel.state as NotificationState).copy(playlist = playlist))
                viewModel.showError(error)
                return unit
            }
            4 -> {
                // Here target is itself a two-argument function; it is called with the scope and
                // p2, and its result must be a List.
                val save = target as n_2<Any?, Any?, Any?>
                val scope = p1 as u1.b_2
                val list = save.invoke(scope, p2) as List<*>
                val size = list.size
                var index = 0
                while (index < size) {
                    val item = list[index]
                    // A null item, or a null scope.b, skips the check. The first item that
                    // registry.b rejects throws with its index: for [x, null, y] with y rejected,
                    // the error names index 2.
                    if (item != null) {
                        val registry = scope.b
                        if (registry != null && !registry.b(item)) {
                            throw IllegalArgumentException("item at index $index can't be saved: $item")
                        }
                    }
                    index++
                }
                // An empty list yields null rather than an empty copy; otherwise a new ArrayList
                // with the same items is returned.
                return if (!list.isEmpty()) ArrayList(list) else null
            }
            5 -> {
                val fragment = target as ContentSettingsFragment
                // p2 is ignored in these rendering cases; only p1, cast to q_2, is forwarded along
                // with l1.b_2.u(1).
                fragment.Content(l1.b_2.u(1), p1 as q_2)
                return unit
            }
            6 -> {
                val fragment = target as ProfileFragment
                fragment.Content(l1.b_2.u(1), p1 as q_2)
                return unit
            }
            7 -> {
                val viewModel = target as FeedViewModel
                val error = p1 as String
                val playlist = p2 as Playlist
                val flow = viewModel.stateFlow
                val current = flow.value as FeedViewState
                // Unlike the other playlist cases, this one writes the copy through stateFlow.k
                // rather than setState, and the cast fails if the flow's value is not a
                // FeedViewState.
                flow.k(current.copy(playlist = playlist))
                viewModel.showError(error)
                return unit
            }
            8 -> {
                val dialog = target as PlaybackSpeedDialog
                dialog.DialogContent(l1.b_2.u(1), p1 as q_2)
                return unit
            }
            9 -> {
                val fragment = target as PlayerFragment
                fragment.Content(l1.b_2.u(1), p1 as q_2)
                return unit
            }
            10 -> {
                val content = target as g0_2
                content.a(l1.b_2.u(1), p1 as q_2)
                return unit
            }
            11 -> {
                // Adds the changed set to the pending notifications and schedules their delivery.
                val observer = target as v1.q_2
                val set = p1 as Set<*>
                p2 as v1.f_2
                // pending is read with get and replaced with compareAndSet, so concurrent callers
                // can each merge their set without overwriting one another.
                val pending = observer.b
                while (true) {
                    val current = pending.get()
                    val updated: Collection<*>
                    // Merge rule: when nothing is pending, the new set is used as is. An existing
                    // Set is combined with it through t1_2.L, and an existing List goes through
                    // uq.n_2.P0 with t1_2.K(set). Any other type is reported and f0_2(14) is
                    // thrown.
                    if (current == null) {
                        updated = set
                    } else if (current is Set<*>) {
                        updated = t1_2.L(arrayOf(current, set))
                    } else {
                        if (current !is List<*>) {
                            r_2.d("Unexpected notification")
                            throw f0_2(14)
                        }
                        updated = uq.n_2.P0(current, t1_2.K(set))
                    }
                    // A failed compareAndSet is retried with the same merged value while pending
                    // still holds current; if another caller replaced it, the outer loop rebuilds
                    // the merge from the new value. After a successful swap, observer.a receives
                    // e0_2(observer, 6) only when observer.b() returns true.
                    do {
                        if (pending.compareAndSet(current, updated)) {
                            if (observer.b()) {
                                observer.a.invoke(e0_2(observer, 6))
                            }
                            return unit
                        }
                    } while (pending.get() === current)
                }
            }
            12 -> {
                val viewModel = target as HomeScreenViewModel
                val error = p1 as String
                val playlist = p2 as Playlist
                viewModel.setState((viewModel.state as HomeScreenState).copy(playlist = playlist))
                viewModel.showError(error)
                return unit
            }
            13 -> {
                val playlist = target as Playlist
                val chapter = p2 as FullChapter
                // p1 is ignored. For chapter id 5, episodeId 9 and playlist id 3 the key is
                // "5_9_3_PlaylistDetails".
                return "${chapter.id}_${chapter.episodeId}_${playlist.id}_PlaylistDetails"
            }
            14 -> {
                val state = target as v0_2
                val clipEntry = p1 as c1_2
                p2 as d1
                // state.f1() and state.K.c() run before the clip is read, and z.a_2.a(state) runs
                // whether or not any text was found.
                state.f1()
                state.K.c()
                val clipData: ClipData = clipEntry.a
                var finalText: String? = null
                var hasText = false
                // The first pass only detects whether any item carries text. A clip with no text
                // items, including one with zero items, leaves finalText null and skips the
                // insert.
                for (itemIndex in 0 until clipData.itemCount) {
                    hasText = hasText || clipData.getItemAt(itemIndex).text != null
                }
                if (hasText) {
                    hasText = false
                    val builder = StringBuilder()
                    // The second pass reuses hasText to mean something was already appended, so
                    // newlines go only between texts and items without text are skipped: items
                    // "a", none, "b" give "a\nb".
                    for (itemIndex in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(itemIndex)
                        item.text?.let {
                            if (hasText) {
                                builder.append("\n")
                            }
                            builder.append(it)
                            hasText = true
                        }
                    }
                    finalText = builder.toString()
                }
                val clipboardString = finalText
                z.a_2.a(state)
                if (clipboardString != null) {
                    x0.f1.h(state.I, clipboardString, false, 14)
                }
                // The branch reports true even when nothing was inserted.
                return true
            }
            15 -> {
                val fragment = target as SearchFiltersFragment
                fragment.Content(l1.b_2.u(1), p1 as q_2)
                return unit
            }
            16 -> {
                val fragment = target as SearchFiltersListFragment
                fragment.Content(l1.b_2.u(1), p1 as q_2)
                return unit
            }
            else -> {
                // Any caseIndex outside 0 to 16, negatives included, ends here. p1 must be an
                // AdminPlaylist and p2 a User, and the value from FeedMapper.unusedFeedMapper is
                // passed to callback.
                val callback = target as hr.k<Any?, Any?>
                val playlist = p1 as AdminPlaylist
                val user = p2 as User
                callback.invoke(FeedMapper.unusedFeedMapper(playlist, user))
                return unit
            }
        }
    }
}
