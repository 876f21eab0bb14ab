/*
 * Runs one of five actions picked by kind, reusing the untyped fields subject, owner, host and
 * callback as whatever type that action needs. Kind 0 saves playback records for an episode, and
 * kind 1 adds or removes all of an episode's user-visible chapters in a playlist. Kind 2 sets two
 * flag holders and forwards to f9.e_2.n, kind 3 acts on cursor or selection state at a position,
 * and any other kind resets a selection. The secondary constructors fix the kind and argument
 * types for kinds 0 to 2. A field of the wrong type for its kind throws ClassCastException in
 * invoke. Kinds 0 and 1 add their Firestore subscriptions to the host's disposables.
 */
package app.episodes

import app.ui.j1_2
import app.ui.p0_2
import c2.q_2
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import content.ContentItem
import content.ContentType
import app.nav.bridge.j_2
import data.FirestoreTask
import events.AddEpisodeToPlaylistEvent
import events.RemoveEpisodeFromPlaylistEvent
import app.codec.s_2
import hr.k
import hr.n_2
import l1.h2_2
import app.layout.c1_2
import app.layout.i0_2
import app.layout.r0_2
import app.layout.s0_2
import app.layout.x1_2
import rx.RxExtensions
import tq.b0_2
import app.analytics2.AnalyticsTracker
import x2.j2_2

class EpisodeActionDispatcher(
    val kind: Int,
    val subject: Any?,
    val owner: Any?,
    val host: Any?,
    val callback: Any?,
    val flag: Boolean
) : k {

    /**
     * Kind 1: flag true removes the episode's chapters from the playlist and false adds them; a
     * null playlist causes a new one to be built.
     */
    constructor(owner: User, host: EpisodeActions, subject: Playlist?, flag: Boolean, callback: n_2) :
        this(1, subject, owner, host, callback, flag)

    /**
     * Kind 2: flag is passed unchanged to the navigation call.
     */
    constructor(
        subject: kotlin.jvm.internal.u_2,
        owner: kotlin.jvm.internal.u_2,
        host: f9.e_2,
        flag: Boolean,
        callback: uq.k
    ) : this(2, subject, owner, host, callback, flag)

    /**
     * Kind 0: flag is passed to the PlayBack factory that builds the records.
     */
    constructor(subject: ContentItem, owner: User, flag: Boolean, host: EpisodeActions, callback: k) :
        this(0, subject, owner, host, callback, flag)

    override fun invoke(arg0: Any?): Any {
        when (kind) {
            0 -> {
                // --- Parameter Context ---
                val contentItem = subject as ContentItem
                val user = owner as User
                val repo = host as EpisodeActions
                val onDone = callback as k
                val episode = arg0 as Episode

                // 1. Generate playbacks
                val playbacks = if (contentItem.type == ContentType.EPISODE) {
                    PlayBack.Companion.createPlaybacksFromEpisodeMedia(
                        episode.getMediaForUser(user, !user.isActive),
                        contentItem.id.toLong(),
                        contentItem.mediaInfo,
                        user.id,
                        flag
                    )
                } else {
                    PlayBack.Companion.createPlaybacksFromEpisodeChapters(episode, user, flag)
                }

                // 2. Save the playbacks if there are any
                if (playbacks.isNotEmpty()) {
                    val service = repo.firestoreService
                    val completable = RxExtensions.applyCompletableSchedulers(
                        service.runTask(FirestoreTask(0, service, playbacks)),
                        repo.schedulersProvider
                    )
                    val onComplete = u6.e_2(29)
                    val onSaved = x0.x_2(onDone, repo)
                    val observer = aq.g_2(0, onSaved, onComplete)
                    completable.b(observer)
                    repo.disposables.add(observer)
                }
                return b0_2.a
            }

            1 -> {

                val user = owner as User
                val repo = host as EpisodeActions
                val existingPlaylist = subject as Playlist?

                val onError = callback as n_2
                // --- Parameter Context ---
                val episode = arg0 as Episode
                val chaptersToModify = episode.getChaptersForUser(user, !user.isActive)

                val idGenerator = repo.stringProvider
                val service = repo.firestoreService
                val playlistName = idGenerator.getString(11)
                // A given playlist is edited as it is; otherwise a new one holding every chapter
                // is built, named by the string provider and keyed by createPlaylistId.
                val targetPlaylist = existingPlaylist ?: Playlist.Companion.createPlaylistFromChapters(
                    playlistName,
                    chaptersToModify,
                    episode,
                    service.createPlaylistId(playlistName),
                    user.id,
                    "playlist"
                )
                val updatedPlaylist = if (flag) {
                    targetPlaylist.deleteChapterFromPlaylist(chaptersToModify, episode)
                } else {
                    targetPlaylist.addChaptersToCopyOfPlaylist(chaptersToModify, episode)
                }
                val tracker = repo.analyticsClient
                val title = episode.title
                // Unlike the single-chapter path, this event needs no primary media, so it is
                // always tracked, carrying the episode title.
                if (flag) {
                    (tracker as AnalyticsTracker).track(RemoveEpisodeFromPlaylistEvent(title))
                } else {
                    (tracker as AnalyticsTracker).track(AddEpisodeToPlaylistEvent(title))
                }
                val completable = RxExtensions.applyCompletableSchedulers(service.savePlaylist(updatedPlaylist), repo.schedulersProvider)
                val onComplete = u6.e_2(29)
                // The failure handler gets the original, possibly null, playlist rather than the
                // one that was built.
                val onFailure = ra.m_2(onError, repo, existingPlaylist, 10)
                val observer = aq.g_2(0, onFailure, onComplete)
                completable.b(observer)
                repo.disposables.add(observer)
                return b0_2.a
            }

            2 -> {
                val firstFlag = subject as kotlin.jvm.internal.u_2
                val secondFlag = owner as kotlin.jvm.internal.u_2
                val navigatorState = host as f9.e_2
                val backStack = callback as uq.k
                val entry = arg0 as j_2

                // Both holders are set to true before the navigation call runs.
                firstFlag.a = true
                secondFlag.a = true
                navigatorState.n(entry, flag, backStack)
                return b0_2.a
            }

            3 -> {
                val p = subject as c1_2
                val m = owner as q_2
                val j = host as j1_2
                val offsetMapping = callback as m3.q_2

                val a_ = arg0 as d2.a_2

                // Without p.b() the call goes to q_2.b(m); with it, a non-null p.c has b() called
                // on it instead.
                if (!p.b()) {
                    q_2.b(m)
                } else {
                    val h: j2_2? = p.c
                    if (h != null) {
                        (h as x2.j1_2).b()
                    }
                }
                // The remaining steps run only when p.b() holds and flag is set.
                if (p.b() && flag) {
                    // Outside Selection mode, the event position is mapped through t and
                    // offsetMapping to y, and the buffered text receives a value whose range both
                    // starts and ends at y.
                    if (p.a() != s0_2.Selection) {
                        val t: x1_2? = p.d()

                        if (t != null) {
                            val position = a_.a
                            val processor = p.d
                            val bufferedText: i0_2 = p.v
                            val y = offsetMapping.j(t.b(position, true))
                            bufferedText.invoke(
                                m3.x_2.a(
                                    processor.b as m3.x_2,
                                    null,
                                    s_2.b(y, y),
                                    5
                                )
                            )
                            // Non-empty text switches the state to Cursor; empty text leaves the
                            // state unchanged.
                            if (p.a.a.b.length > 0) {
                                val s = s0_2.Cursor
                                (p.k as h2_2).setValue(s)
                            }
                        }
                    } else {
                        // In Selection mode the event is passed unchanged to j.i.
                        j.i(a_)
                    }
                }
                return b0_2.a
            }

            else -> {
                val start = subject as kotlin.jvm.internal.x_2
                val selection = owner as y0.x_2
                val anchor = host as r0_2
                val end = callback as kotlin.jvm.internal.x_2

                // start keeps the result of selection.n(flag), and selection.y then receives that
                // same value with the anchor; end is cleared to 0L.
                start.a = p0_2.a(selection.n(flag))
                selection.y(anchor, start.a)
                end.a = 0L

                // v is reset to -1 after the update.
                selection.v = -1
                return b0_2.a
            }
        }
    }
}
