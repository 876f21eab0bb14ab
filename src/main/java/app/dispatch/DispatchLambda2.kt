/*
 * Runs one of ten numbered callback bodies, or a fallback for any other index, behind a single
 * invoke. The four untyped fields hold the values that branch captured and are cast back to
 * concrete types on entry. Branches cover an offset-tracking animation step, effect setup for
 * subscriptions and text input, episode downloads, a navigation call, date bookkeeping in
 * preferences, a keyboard submit, a transition frame step, a close step and search filter
 * toggling. A caller must pair an index with fields in the order its branch casts them, or invoke
 * throws ClassCastException.
 */
package app.dispatch

import analytics3.EpisodeEvent
import analytics3.SearchFacultyFilterSelected
import android.os.Bundle
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.effects.DisposablesResult
import app.effects.DisposeLambda
import app.effects.StateConsumer
import app.episodes.EpisodeActions
import app.feed2.FeedItemDto
import app.filters.FacultyFilter
import app.filters.ProgramTypeFilter
import app.filters.TitledItem
import app.rx.ConsumerLambda
import app.search.AnalyticsViewModel
import app.search.SearchViewModel
import app.search.SearchViewState
import app.streams.ChangeNotifier
import app.text.SessionCallback
import app.ui.base.StatefulViewModel
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.FullMedia
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.logic.search.FilterByType
import kotlin.jvm.internal.Ref

// Several single-argument callbacks merged into one class; lambdaIndex selects which body runs.
class DispatchLambda2(
    @JvmField val local0: Any?,
    @JvmField val local1: Any?,
    @JvmField val local2: Any?,
    @JvmField val local3: Any?,
    @JvmField val lambdaIndex: Int,
) : (Any?) -> Any? {

    /**
     * Takes typed arguments in a different order and maps them so local0 is the FloatRef, fixing
     * the index at 8 to match the casts in that branch.
     */
    constructor(
        local1: MutableState<*>,
        local2: v.g0_2,
        local0: Ref.FloatRef,
        local3: gu.b0_2,
    ) : this(local0, local1, local2, local3, 8)

    /**
     * The suppression covers casts such as MutableState<Any?> and Set<String>, which cannot be
     * checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Any index outside 0..9, including negative ones, lands in the search filter branch and
        // its casts.
        when (lambdaIndex) {
            0 -> {
                val offset = local0 as Ref.FloatRef
                val scrollLogic = local1 as b0.m1_2
                val scrollScope = local2 as b0.p2_2
                val shouldCancel = local3 as b0.i1_2
                val animationScope = p1 as v.i_2
                // The delta is the state value minus the offset accumulated so far; for example, a
                // value of 120f with an offset of 100f gives 20f.
                val delta = ((animationScope.e as MutableState<*>).value as Number).toFloat() - offset.element
                // When b0.e1.a rejects delta, no scrolling is attempted and only the cancel check
                // below runs.
                if (!b0.e1.a(delta)) {
                    // scrollLogic.c returns an amount, and the rest of the delta is checked again;
                    // if b0.e1.a rejects that rest, animationScope.a() is called and the branch
                    // returns before the offset moves.
                    if (!b0.e1.a(delta - scrollLogic.c(scrollScope, delta))) {
                        animationScope.a()
                        return Unit
                    }
                    // Adding delta makes the next frame's delta relative; after 100f + 20f the
                    // offset is 120f, so a repeated value of 120f gives 0f.
                    offset.element += delta
                }
                // shouldCancel sees the offset after this frame's update, and a true result calls
                // animationScope.a().
                if (shouldCancel.invoke(offset.element) as Boolean) {
                    animationScope.a()
                }
                return Unit
            }
            1 -> {
                val viewModel = local0 as StatefulViewModel<*>
                val notifier = local1 as ChangeNotifier
                val valueState = local2 as MutableState<*>
                val changeState = local3 as MutableState<*>
                // The scope is only type-checked; nothing below uses it.
                p1 as DisposableEffectScope
                // Emissions are observed on the scheduler from rp.b_2.a() before StateConsumer
                // writes them into valueState; change emissions go to changeState without that
                // hop.
                val valueDisposable = viewModel.valueSubject.observeOn(rp.b_2.a()).subscribe(StateConsumer(valueState))
                val changeDisposable = notifier.changes.subscribe(ConsumerLambda(changeState, 14))
                // Both subscriptions are returned together, so whatever holds the result has both
                // of them.
                return DisposablesResult(0, valueDisposable, changeDisposable)
            }
            2 -> {
                val episodeActions = local0 as EpisodeActions
                val user = local1 as User
                val primaryButtonClicked = local2 as (FeedItemDto) -> Any?
                val feedItem = local3 as FeedItemDto
                val episode = p1 as Episode
                val downloadManager = episodeActions.downloadManager
                // The second argument is the negation of user.isActive, and each chapter is queued
                // as its own download under its episodeId as a string, with its own media list and
                // artwork.
                for (chapter: FullChapter in episode.getChaptersForUser(user, !user.isActive)) {
                    val mediaForUser: List<FullMedia> = chapter.getMediaForUser(user)
                    downloadManager.downloadEpisode(
                        chapter.episodeId.toString(),
                        episode.title,
                        user,
                        mediaForUser,
                        chapter.artworkUrl,
                    )
                }
                // The event is tracked once per call, after all chapters are queued, even when the
                // chapter list is empty.
                episodeActions.analyticsClient.trackEvent(EpisodeEvent(episode.title))
                // The callback receives the captured feed item, not the episode passed in.
                primaryButtonClicked.invoke(feedItem)
                return Unit
            }
            3 -> {
                val navigated = local0 as Ref.BooleanRef
                val navController = local1 as f9.e_2
                val destination = local2 as d9.z_2
                val bundle = local3 as Bundle
                val backStackEntry = p1 as d9.j_2
                // The flag is set before the call, so the caller sees true even if navController.a
                // throws.
                navigated.element = true
                navController.a(destination, bundle, backStackEntry, emptyList())
                return Unit
            }
            4 -> {
                val holder = local0 as i0.d0_2
                val fieldState = local1 as i0.s_2
                val inputService = local2 as u2.n1_2
                val inputHandler = local3 as i0.o0_2
                p1 as DisposableEffectScope
                // Any earlier callback in holder.c is replaced; the returned DisposeLambda wraps
                // the same holder.
                holder.c = SessionCallback(fieldState, inputService, inputHandler)
                return DisposeLambda(holder, 3)
            }
            5 -> {
                val storage = local0 as lk.h_2
                val dateString = local1 as String
                val userAgent = local2 as String
                val userAgentKey = local3 as o5.e_2<*>
                val preferences = p1 as o5.b_2
                val defaultCount: Long = 0L
                // A match means this date was already recorded, so only a change of user agent for
                // that date is handled.
                if ((nr.j0_2.H(preferences, lk.h_2.d, "") as String) == dateString) {
                    val storedKey = storage.c(preferences, dateString)
                    // Work is done only when an entry exists for the date and its field a differs
                    // from userAgent.
                    if (storedKey != null && storedKey.a != userAgent) {
                        // Locking on storage serializes this read-modify-write with the cleanup
                        // below.
                        synchronized(storage) {
                            storage.d(preferences, dateString)
                            // Copying into a new HashSet means the set read from preferences is
                            // never changed in place before being written back.
                            val dates = HashSet(nr.j0_2.H(preferences, userAgentKey, HashSet<Any?>()) as Collection<*>)
                            dates.add(dateString)
                            preferences.e(userAgentKey, dates)
                        }
                    }
                } else {
                    val countKey = lk.h_2.c
                    var count = nr.j0_2.H(preferences, countKey, defaultCount) as Long
                    // Cleanup runs only when the stored count is exactly 29, since only then does
                    // count plus one equal 30.
                    if (count + 1L == 30L) {
                        synchronized(storage) {
                            // The count is read again under the lock, and later writes are based
                            // on this value.
                            val storedCount = nr.j0_2.H(preferences, countKey, defaultCount) as Long
                            var oldestKeyName = ""
                            var oldestDates: Set<*> = HashSet<Any?>()
                            var oldestDate: String? = null
                            // Scans every preference whose value is a set, treats its members as
                            // date strings, and keeps the smallest date by string order with its
                            // key and set; for example, sets {"b","c"} and {"a"} yield "a".
                            for (entry in (preferences.a() as Map<*, *>).entries) {
                                val value = entry.value
                                if (value is Set<*>) {
                                    for (date in value as Set<String>) {
                                        // The first date is always taken while oldestDate is null;
                                        // equal or larger dates are skipped, so ties keep the
                                        // first one seen.
                                        if (oldestDate != null && oldestDate.compareTo(date) <= 0) {
                                            continue
                                        }
                                        oldestKeyName = (entry.key as o5.e_2<*>).a
                                        oldestDate = date
                                        oldestDates = value
                                    }
                                }
                            }
                            // Only that single oldest date is removed from a copy, which is
                            // written back under a key rebuilt by lj.t1_2.Z from the stored name.
                            val remainingDates = HashSet(oldestDates)
                            remainingDates.remove(oldestDate)
                            preferences.e(lj.t1_2.Z(oldestKeyName), remainingDates)
                            val countKeyAfterCleanup = lk.h_2.c
                            // Tracing 29 stored: cleanup writes 28 here, and the final write below
                            // stores 29 again, so the count stays below 30.
                            count = storedCount - 1L
                            preferences.d(countKeyAfterCleanup, count)
                        }
                    }
                    // The new date is always added to the set under userAgentKey, whether or not
                    // cleanup ran.
                    val dates = HashSet(nr.j0_2.H(preferences, userAgentKey, HashSet<Any?>()) as Collection<*>)
                    dates.add(dateString)
                    preferences.e(userAgentKey, dates)
                    preferences.d(lk.h_2.c, count + 1L)
                    // Storing the date under lk.h_2.d sends a later call with the same date into
                    // the first branch.
                    preferences.d(lk.h_2.d, dateString)
                }
                // This branch returns null, unlike the others, which return Unit or a result
                // object.
                return null
            }
            6 -> {
                val fieldState = local0 as n0.c1_2
                val inputService = local1 as m3.y_2
                val value = local2 as m3.x_2
                val imeOptions = local3 as m3.k
                p1 as DisposableEffectScope
                // When fieldState.b() is false, nothing is started and only the n0.n0_2 result is
                // returned.
                if (fieldState.b()) {
                    val dispatcher = fieldState.d
                    val onValueChange = fieldState.v
                    val onImeAction = fieldState.w
                    // The empty reference is created first so the observer can capture it; it is
                    // filled once the session exists.
                    val sessionRef = Ref.ObjectRef<Any?>()
                    val observer = ObserverLambda(dispatcher, onValueChange, sessionRef, 13)
                    val platformService = inputService.a
                    platformService.a(value, imeOptions, observer, onImeAction)
                    val session = m3.c0_2(inputService, platformService)
                    // The same session is stored in inputService.b, in sessionRef and in
                    // fieldState.e.
                    inputService.b.set(session)
                    sessionRef.element = session
                    fieldState.e = session
                }
                return n0.n0_2()
            }
            7 -> {
                val keyboardController = local0 as x2.j2_2?
                val onSubmit = local1 as (String, String) -> Any?
                val firstState: State<*> = local2 as MutableState<*>
                val secondState: State<*> = local3 as MutableState<*>
                p1 as KeyboardActionScope
                // A null controller is skipped; otherwise it is cast to x2.j1_2 before a() is
                // called.
                if (keyboardController != null) {
                    (keyboardController as x2.j1_2).a()
                }
                // Both state values must hold Strings; they are passed in order, the first state
                // and then the second.
                onSubmit.invoke(firstState.value as String, secondState.value as String)
                return Unit
            }
            8 -> {
                val playTimeState = local1 as MutableState<*>
                val transition = local2 as v.g0_2
                val durationScale = local0 as Ref.FloatRef
                val coroutineScope = local3 as gu.b0_2
                val frameTimeNanos = p1 as Long
                // A non-null State held in playTimeState overrides the frame time; a null value
                // leaves frameTimeNanos in use.
                val playTimeOverride = playTimeState.value as State<*>?
                val playTimeNanos =
                    if (playTimeOverride != null) (playTimeOverride.value as Number).toLong() else frameTimeNanos
                val startTimeNanos = transition.c
                val animations = transition.a
                var index = 0
                // On a first frame (start time Long.MIN_VALUE) or a changed scale, the start moves
                // to this frame, every animation is flagged to re-anchor, and the new scale is
                // stored.
                if (startTimeNanos == Long.MIN_VALUE || durationScale.element != v.d_2.n(coroutineScope.K())) {
                    transition.c = frameTimeNanos
                    val content = animations.a
                    val size = animations.c
                    for (i in 0 until size) {
                        (content[i] as v.e0_2).y = true
                    }
                    durationScale.element = v.d_2.n(coroutineScope.K())
                }
                val scale = durationScale.element
                // At scale zero, each animation's d is set to e.c and flagged, and transition.d is
                // left as it was.
                if (scale == 0.0f) {
                    val content = animations.a
                    val size = animations.c
                    while (index < size) {
                        val animation = content[index] as v.e0_2
                        val targetValue = animation.e.c
                        (animation.d as MutableState<Any?>).value = targetValue
                        animation.y = true
                        index++
                    }
                } else {
                    // For example, a play time of 3_000_000 ns, a start of 1_000_000 ns and a
                    // scale of 2.0 give 1_000_000.
                    val scaledPlayTime = ((playTimeNanos - transition.c) / scale).toLong()
                    val content = animations.a
                    val size = animations.c
                    var allFinished = true
                    for (i in 0 until size) {
                        val animation = content[i] as v.e0_2
                        // Animations with f set are not advanced, but they still count toward
                        // allFinished.
                        if (!animation.f) {
                            (animation.A.b as MutableState<Any?>).value = false
                            // A flagged animation anchors z at the current scaled time, so its own
                            // time starts from zero.
                            if (animation.y) {
                                animation.y = false
                                animation.z = scaledPlayTime
                            }
                            val animationPlayTime = scaledPlayTime - animation.z
                            (animation.d as MutableState<Any?>).value = animation.e.f(animationPlayTime)
                            // Completion comes from animation.e.e at the same time used to compute
                            // the value.
                            animation.f = animation.e.e(animationPlayTime)
                        }
                        if (!animation.f) {
                            allFinished = false
                        }
                    }
                    (transition.d as MutableState<Any?>).value = !allFinished
                }
                return Unit
            }
            9 -> {
                val beforeClose = local0 as () -> Any?
                val shouldClose = local1 as (() -> Any?)?
                val owner = local2 as y0.x_2
                val item = local3 as y0.y_2
                val handle = p1 as q0.g_2
                // beforeClose always runs first, before the close decision.
                beforeClose.invoke()
                // A missing shouldClose counts as true, so the handle is closed.
                if (if (shouldClose != null) shouldClose.invoke() as Boolean else true) {
                    handle.close()
                }
                // The owner is told about the item whether or not the handle was closed.
                owner.v(item)
                return Unit
            }
            else -> {
                val filterByType = local0 as FilterByType
                val analyticsViewModel = local1 as AnalyticsViewModel
                val searchViewState = local2 as SearchViewState
                val searchViewModel = local3 as SearchViewModel
                val titledItem = p1 as TitledItem
                // The event is tracked only for the faculty type, and only when the title is
                // absent from the captured state's selected list.
                if (filterByType == FilterByType.FACULTY) {
                    val title = titledItem.title
                    val facultyFilterList = searchViewState.selectedFacultyFilters()
                    if (!facultyFilterList.map { it.title }.contains(title)) {
                        analyticsViewModel.tracker.trackEvent(SearchFacultyFilterSelected(title))
                    }
                }
                // The matching filter, found by equality, has selected flipped, and the count is
                // taken from the new list; toggling one unselected filter among three, one
                // selected, gives 2.
                if (titledItem is FacultyFilter) {
                    val facultyFilters = searchViewModel.state.facultyFilters.map {
                        if (it == titledItem) {
                            it.copy(selected = !it.selected)
                        } else {
                            it
                        }
                    }
                    // The state is read again after mapping, and only the two filter fields change
                    // in the copy.
                    val state = searchViewModel.state
                    val selectedFacultyFilters = facultyFilters.filter { it.selected }
                    searchViewModel.updateState(
                        state.copy(
                            facultyFilters = facultyFilters,
                            selectedFacultyFilterCount = selectedFacultyFilters.size,
                        ),
                    )
                } else if (titledItem is ProgramTypeFilter) {
                    // Program type filters follow the same toggle and count rule; any other
                    // TitledItem leaves the state unchanged.
                    val programFilters = searchViewModel.state.programFilters.map {
                        if (it == titledItem) {
                            it.copy(selected = !it.selected)
                        } else {
                            it
                        }
                    }
                    val state = searchViewModel.state
                    val selectedProgramTypeFilters = programFilters.filter { it.selected }
                    searchViewModel.updateState(
                        state.copy(
                            programFilters = programFilters,
                            selectedProgramTypeFilterCount = selectedProgramTypeFilters.size,
                        ),
                    )
                }
                return Unit
            }
        }
    }
}
