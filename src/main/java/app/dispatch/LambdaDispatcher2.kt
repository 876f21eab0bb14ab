/*
 * Bundles many separate two-argument lambdas into one function object: the constructor stores a
 * receiver and a selector, and each invoke switches on the selector, casts the receiver and both
 * arguments to the types that branch expects, and runs that branch's body. The branches cover
 * navigation, view-model state updates, composable content calls, text matching, packed-long
 * arithmetic, checks on the job that emits into a flow, and handling of changed-object sets.
 * Branches share no state beyond the stored receiver. A receiver or argument of the wrong type
 * fails with ClassCastException at the cast. Selector 19 and any value outside 0–28 fall through
 * to the final LoginFragment branch.
 */
package app.dispatch

import android.graphics.RectF
import android.os.BaseBundle
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.download.DownloadProgressDialog
import com.lansano.rap.em.app.episodes.FeedItemDetailsFragment
import com.lansano.rap.em.app.firstrun.FirstRunLoaderFragment
import com.lansano.rap.em.app.library.LibraryFragment
import com.lansano.rap.em.app.library.playlists.AddToPlaylistBottomSheetDialog
import com.lansano.rap.em.app.login.LoginFragment
import app.episode.ui.ConfirmDialogView
import app.feed2.FeedItemDto
import app.loader.LoaderScreens
import app.media.events.FeedPresenter
import app.media.events.MediaViewState
import playlistactions.PlaylistActionsState
import playlistactions.PlaylistActionsViewModel
import s.h0_2
import s.o0_2
import app.search.SearchViewModel
import app.search.SearchViewState
import text.ResourceMessage
import ui.StringResources

/**
 * Shared [Function2] for several two-argument lambdas; [arity] selects which body runs
 * and [receiver] is the object that body works on.
 */
class LambdaDispatcher2(
    val receiver: Any?,
    val arity: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The middle integer is discarded, so both constructors build identical objects.
     */
    constructor(receiver: Any?, ignored: Int, arity: Int) : this(receiver, arity)

    /**
     * The result depends on the branch: Unit for side-effect branches, true for branch 0, a String
     * key, an Int count, a Pair or a wrapped long; arguments a branch does not need are ignored.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (arity) {
            // The Float pair goes into a new j2_2 built with this receiver, and the branch reports
            // true whatever the z call does.
            0 -> with(receiver as b0.k2_2) {
                gu.e0_2.z(O0(), null, null, b0.j2_2(this, p0 as Float, p1 as Float, null), 3)
                true
            }
            1 -> with(receiver as kotlin.jvm.internal.x_2) {
                (p0 as q2.r_2).a()
                // The call on p0 runs before the receiver's a field is overwritten with p1's a
                // value.
                a = (p1 as d2.a_2).a
                Unit
            }
            // Builds a list key from the item id and the playlist id; with item id "42" and no
            // playlist this gives "42_null_VideoList", because a template prints null literally.
            2 -> with(receiver as MediaViewState) {
                val item = p1 as FeedItemDto
                "${item.id}_${episodePlaylist?.id}_VideoList"
            }
            // A non-negative index from z0 is paired with a fixed length of 1, the same (index,
            // length) shape that branch 4 returns; a negative index yields null.
            3 -> with(receiver as CharArray) {
                du.p_2.z0(p0 as CharSequence, this, p1 as Int, false).takeIf { it >= 0 }?.let { Pair(it, 1) }
            }
            // Finds the first position at or after startIndex where some string in the receiver
            // list matches, then returns Pair(position, matched string length), or null when
            // nothing matches.
            4 -> with(receiver as List<*>) {
                val sequence = p0 as CharSequence
                val startIndex = p1 as Int
                (if (size == 1) {
                    // A one-element list skips the scanning loops and searches once with its
                    // single string.
                    val string = uq.n_2.R0(this) as String
                    du.p_2.y0(sequence, string, startIndex, false, 4).takeIf { it >= 0 }?.let { Pair(it, string) }
                } else {
                    // A negative start is clamped, so startIndex -3 scans from 0.
                    var i3 = if (startIndex < 0) 0 else startIndex
                    // The progression's c and b fields act as the step and the inclusive last
                    // position in the loops below.
                    val numProgression: mr.e_2 = mr.g_2(i3, sequence.length, 1)
                    val step: Int = numProgression.c
                    val last: Int = numProgression.b
                    var found: Pair<Int, String>? = null
                    // String and other CharSequence inputs use identical loops and differ only in
                    // the comparison helper, h0 versus G0.
                    if (sequence is String) {
                        // If the progression is empty in its direction, no loop runs and found
                        // stays null.
                        if (step > 0 && i3 <= last || step < 0 && last <= i3) {
                            while (true) {
                                var match: String? = null
                                // List order breaks ties: at a given position the first listed
                                // string that compares as a match wins, even when a later one is
                                // longer.
                                for (next in this) {
                                    next as String
                                    if (du.w_2.h0(0, i3, next.length, next, sequence, false)) {
                                        match = next
                                        break
                                    }
                                }
                                if (match != null) {
                                    found = Pair(i3, match)
                                    break
                                }
                                // Checking for last before stepping makes last inclusive and keeps
                                // i3 from stepping past it.
                                if (i3 == last) break
                                i3 += step
                            }
                        }
                    } else if (step > 0 && i3 <= last || step < 0 && last <= i3) {
                        while (true) {
                            var match: String? = null
                            for (next in this) {
                                next as String
                                if (du.p_2.G0(next, 0, sequence, i3, next.length, false)) {
                                    match = next
                                    break
                                }
                            }
                            if (match != null) {
                                found = Pair(i3, match)
                                break
                            }
                            if (i3 == last) break
                            i3 += step
                        }
                    }
                    // The let below turns the matched string into its length, so ("ab" found at 3)
                    // becomes Pair(3, 2).
                    found
                })?.let { Pair(it.first, it.second.length) }
            }
            5 -> with(receiver as x1.i_2) {
                // Forwards p0 and p1 to a with a leading 0.
                a(0, p0 as Int, p1 as u3.m_2)
            }
            6 -> with(receiver as x1.e_2) {
                val size = p0 as u3.l
                // Only the high 32 bits of size.a are used, and the result goes back into the high
                // half with a low half of zero: a result of 5 gives 5 shl 32 = 21474836480.
                u3.j_2((a(0, (size.a shr 32).toInt(), p1 as u3.m_2).toLong() shl 32) or (0L and 0xffffffffL))
            }
            7 -> with(receiver as x1.j_2) {
                val size = p0 as u3.l
                // Mirror of branch 6: the low 32 bits of size.a go in, the result fills the low
                // half, and the high half is zero.
                u3.j_2((0L shl 32) or (a(0, (size.a and 0xffffffffL).toInt()).toLong() and 0xffffffffL))
            }
            8 -> with(receiver as x1.f_2) {
                // Unlike branches 6 and 7, the whole long is passed without splitting.
                u3.j_2(a(0L, (p0 as u3.l).a, p1 as u3.m_2))
            }
            9 -> with(receiver as DownloadProgressDialog) {
                val composer = p0 as l1.q_2
                val changed = l1.b_2.u(1)
                // Branches 9, 11, 16, 18 and 20 share this shape: the value from u(1) goes first
                // and the composer second.
                this.dialogContent(changed, composer)
                Unit
            }
            10 -> with(receiver as FeedItemDetailsFragment) {
                val str: String = p0 as String
                val str2: String = p1 as String
                // The media id array is always empty here, so only the episode id and item type
                // vary.
                val longArray = LongArray(0)
                val navController = o9.u_2.A(this)
                val bundle = Bundle()
                bundle.putString("episode_id", str)
                bundle.putLongArray("media_ids", longArray)
                bundle.putString("feed_item_type", str2)
                // Navigation passes null as the third argument, after the destination id and the
                // bundle.
                navController.d(R.id.episodeVideoPlayerFragment, bundle, null)
                Unit
            }
            11 -> with(receiver as ConfirmDialogView) {
                val composer = p0 as l1.q_2
                val changed = l1.b_2.u(1)
                this.Content(changed, composer)
                Unit
            }
            12 -> with(receiver as PlaylistActionsViewModel) {
                val str: String = p0 as String
                val playlist: Playlist? = p1 as Playlist?
                setState(PlaylistActionsState.copyDefault(state as PlaylistActionsState, null, false, null, null, null, null, null, null, null, null, playlist, null, null, null, null, 31743))
                showError(str)
                Unit
            }
            13 -> with(receiver as f2.n_2) {
                val rect = p0 as RectF
                val rect2 = p1 as RectF
                val composeRect = e2.p_2.D(rect)
                val composeRect2 = e2.p_2.D(rect2)
                // The receiver's a field picks the operation: 5 calls h on the first converted
                // rect, and any other value calls a on the second with c() of the first.
                when (a) {
                    5 -> composeRect.h(composeRect2)
                    else -> composeRect2.a(composeRect.c())
                }
            }
            14 -> with(receiver as SearchViewModel) {
                val str: String = p0 as String
                val playlist: Playlist? = p1 as Playlist?
                setState(SearchViewState.copyDefault(state as SearchViewState, false, null, null, null, null, playlist, null, null, null, 0, 0, null, null, 0, null, 0, null, false, null, null, null, null, 0L, null, null, null, 134217695))
                showError(str)
                Unit
            }
            15 -> with(receiver as t1.b_2) {
                // This call passes u(7), not the u(1) used by the other composer branches.
                i0.x_2.c(this, p0 as l1.q_2, l1.b_2.u(7))
                Unit
            }
            16 -> with(receiver as FirstRunLoaderFragment) {
                val composer = p0 as l1.q_2
                val changed = l1.b_2.u(1)
                this.onResultReceived(changed, composer)
                Unit
            }
            17 -> with(receiver as x1.t_2) {
                // The receiver itself is the first argument to LoaderScreen.
                LoaderScreens.LoaderScreen(this, p0 as l1.q_2, l1.b_2.u(1))
                Unit
            }
            18 -> with(receiver as LibraryFragment) {
                val composer = p0 as l1.q_2
                val changed = l1.b_2.u(1)
                this.onResultReceived(changed, composer)
                Unit
            }
            20 -> with(receiver as AddToPlaylistBottomSheetDialog) {
                val composer = p0 as l1.q_2
                val changed = l1.b_2.u(1)
                this.dialogContent(changed, composer)
                Unit
            }
            21 -> with(receiver as ku.v_2) {
                // Folds one context element into a running count by comparing it with the element
                // stored under the same key in the receiver's b map.
                var count: Int = p0 as Int
                val element = p1 as xq.f_2
                val key = element.key
                val collectElement = b.get(key)
                if (key === gu.y_2.b) {
                    val collectJob = collectElement as gu.h1_2?
                    var job = element as gu.h1_2?
                    var emissionParent: Any? = null
                    // Walk up through scoped coroutines to the job that emitted
                    while (job != null) {
                        // The walk stops at the collecting job or at the first job that is not an
                        // lu.q_2.
                        if (job === collectJob || job !is lu.q_2) {
                            emissionParent = job
                            break
                        }
                        // Otherwise it climbs through the parent handle, and a job with no handle
                        // ends the walk at null.
                        val handle = gu.s1_2.b.get(job) as gu.p_2?
                        if (handle != null) {
                            job = handle.parent
                            continue
                        }
                        job = null
                    }
                    // Emission from a job whose resolved ancestor differs from the collecting job
                    // is rejected here.
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException("Flow invariant is violated:"
                                + "\n\t\tEmission from another coroutine is detected."
                                + "\n\t\tChild of " + emissionParent + ", expected child of " + collectJob + "."
                                + "\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited."
                                + "\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                    }
                    // A matching job counts only when the collector actually had one.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // Int.MIN_VALUE marks a mismatch: a later increment for each remaining element
                    // still leaves the count far below zero.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                count
            }
            22 -> with(receiver as t1.h_2) {
                if (p1 is l1.i_2) {
                    // The listener collection h is created only when the first l1.i_2 arrives,
                    // after o0_2.a is read.
                    var listeners = h
                    if (listeners == null) {
                        o0_2.a
                        listeners = h0_2()
                        h = listeners
                    }
                    // The element is recorded both in h and through f.b.
                    listeners.j(p1)
                    f.b(p1)
                }
                // The three type checks are independent, so a value of several of these types
                // passes through every matching step.
                if (p1 is l1.r1_2) {
                    this.e(p1)
                }
                if (p1 is l1.k1_2) {
                    p1.e()
                }
                Unit
            }
            23 -> with(receiver as l1.o1_2) {
                val set = p0 as Set<*>
                // Changes are recorded under lock b only while state t is at least Idle; otherwise
                // the block yields null.
                val continuation = synchronized(b) {
                    if ((t.value as l1.l1_2) >= l1.l1_2.Idle) {
                        val invalidations = g
                        if (set is n1.h_2) {
                            val scatterSet = set.a_3
                            val elements = scatterSet.b
                            val metadata = scatterSet.a
                            val lastIndex = metadata.size - 2
                            // Scan the packed slot metadata, eight slots per word, for occupied slots
                            if (lastIndex >= 0) {
                                var i1 = 0
                                while (true) {
                                    var slot = metadata[i1]
                                    if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                        // Every word before the last yields count 8; for the last
                                        // word (i1 - lastIndex).inv() ushr 31 is 1, so count is 7.
                                        val count = 8 - ((i1 - lastIndex).inv() ushr 31)
                                        for (i3 in 0 until count) {
                                            // A low byte below 128 marks an occupied slot;
                                            // shifting right by 8 moves the next slot's byte into
                                            // place.
                                            if ((slot and 0xffL) < 128L) {
                                                // Element index is word times eight plus slot, so
                                                // word 2 slot 5 reads elements[21].
                                                val element = elements[(i1 shl 3) + i3]
                                                // Elements that are not v1.u_2 are always recorded;
                                                // v1.u_2 elements are recorded only if d(1) returns
                                                // true.
                                                if (element !is v1.u_2 || element.d(1)) {
                                                    invalidations.a(element)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        // Only the last word has count 7, so this ends the scan
                                        // after it.
                                        if (count != 8) break
                                    }
                                    if (i1 == lastIndex) break
                                    i1++
                                }
                            }
                        } else {
                            for (element in set) {
                                if (element is v1.u_2 && !element.d(1)) {
                                    continue
                                }
                                invalidations.a(element)
                            }
                        }
                        // w() runs inside the lock, and its result is the continuation to resume.
                        w()
                    } else {
                        null
                    }
                }
                // The continuation is resumed after the lock is released.
                continuation?.resumeWith(Result.success(Unit))
                Unit
            }
            24 -> {
                // Branch 24 scans like branch 23 but checks d(4), and it forwards the whole set to
                // the channel's f at most once.
                val channel: iu.v_2 = receiver as iu.e_2
                val set = p0 as Set<*>
                if (set is n1.h_2) {
                    val scatterSet = set.a_3
                    val elements = scatterSet.b
                    val metadata = scatterSet.a
                    val lastIndex = metadata.size - 2
                    // Scan the packed slot metadata, eight slots per word, for occupied slots
                    if (lastIndex >= 0) {
                        var i1 = 0
                        while (true) {
                            var slot = metadata[i1]
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                val count = 8 - ((i1 - lastIndex).inv() ushr 31)
                                for (i3 in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        val element = elements[(i1 shl 3) + i3]
                                        if (element !is v1.u_2 || element.d(4)) {
                                            channel.f(set)
                                            // Returns from invoke at the first qualifying element,
                                            // so the set is sent once and the rest of the scan is
                                            // skipped.
                                            return Unit
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) break
                            }
                            if (i1 == lastIndex) break
                            i1++
                        }
                    }
                    Unit
                } else {
                    // For other set types, any() likewise stops at the first qualifying element.
                    if (set.any { it !is v1.u_2 || it.d(4) }) {
                        channel.f(set)
                    }
                    Unit
                }
            }
            25 -> with(receiver as FeedPresenter) {
                val str: String = p0 as String
                val playlist: Playlist? = p1 as Playlist?
                setState(MediaViewState.copyDefault(state as MediaViewState, null, playlist, 130559))
                postError(str)
                Unit
            }
            26 -> with(receiver as b1.j1_2) {
                // The receiver itself is the first argument to k, with u(1) as the last.
                n0.y0_2.k(this, p0 as l1.q_2, l1.b_2.u(1))
                Unit
            }
            27 -> with(receiver as n0.j1_2) {
                // Only p1's a value is used; p0 is ignored.
                e((p1 as d2.a_2).a)
                Unit
            }
            28 -> with(receiver as n0.z1_2) {
                // The value from u(1) goes first and the composer second, the same order as the
                // LoginFragment fallback.
                a(l1.b_2.u(1), p0 as l1.q_2)
                Unit
            }
            else -> with(receiver as LoginFragment) {
                // Reached for selector 19 and any number not listed above.
                onResultReceived(l1.b_2.u(1), p0 as l1.q_2)
                Unit
            }
        }
    }

}
