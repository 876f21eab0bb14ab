/*
 * Funnels many unrelated callback interfaces through one class. Each method casts target to the
 * type that the method or the kind expects, then forwards the call. A caller must therefore pair
 * kind and target to match the interface it uses, or the Kotlin cast throws ClassCastException.
 * The constructors choose the pairing: a bare kind gets a default target, a View gets kind 12, and
 * a ContentInfo gets kind 11.
 */
package app.playback2

import android.content.ClipData
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.ContentInfo
import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.android.material.behavior.SwipeDismissBehavior
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.Episode
import app.episodes2.FeedPlayerViewModel
import app.episodes2.PlayerViewState
import app.feed.mapping.ListPairMapper
import app.feed.ui2.ScreenContentLambda
import app.library2.PlaylistsViewModel
import library.LibraryViewModel
import app.player.FullScreenState
import app.playback.ActionAdapter
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch
import app.playback2.f_2
import app.playback2.i0_2
import app.playback2.y1_2

/**
 * Shared implementation behind several callbacks: [kind] selects the behaviour
 * and [target] holds the object that behaviour works on.
 */
class DispatchingAdapter(val target: Any,
                         val kind: Int) : vp.g_2<Any?>, vp.o_2<Any?, Any?>, ib.a_2,
    vp.p_2<Any?>, vp.a_2, y4.e_2, z4.l {
    companion object {
        /**
         * Kind 14 starts with an empty concurrent map, kind 3 with an x6.d_2 built from fixed
         * arguments, and every other kind with a y1_2 over f_2.b.
         */
        private fun initialTarget(kind: Int): Any = when (kind) {
            14 -> ConcurrentHashMap<Any, Any>()
            3 -> x6.d_2(5, 1f, false)
            else -> y1_2(f_2.b)
        }

        private fun viewTarget(c: View): Any =
                if (Build.VERSION.SDK_INT >= 30)
                    /**
                     * From API 30 the view is wrapped in y4.t_2, whose c field is then set to that
                     * same view; older releases use ActionAdapter.
                     */
                    y4.t_2(c, 20).apply { this.c = c }
                else ActionAdapter(c, 20)
    }


    constructor(kind: Int) : this(initialTarget(kind), kind)
    constructor(v: View) : this(viewTarget(v), 12)

    constructor(action: ContentInfo) : this(action, 11)

    /**
     * Needs target to be a ContentInfo, which the kind-11 constructor supplies; the getters below
     * share this precondition.
     */
    override fun a(): ClipData = (target as ContentInfo).clip
    override fun accept(t: Any?) {
        // Kind 1 passes t, which must be an Episode, to the screen lambda; any other kind ignores
        // t and runs loadDismiss in the view model's scope.
        when(kind) {
            1 -> (target as ScreenContentLambda).invoke(t as Episode)
            else -> {
                target as PlaylistsViewModel
                target.viewModelScope.launch { target.loadDismiss() }
            }
        }
    }

    override fun apply(t: Any?): Any? {
        when (kind) {
            2 -> {
                val state = t as PlayerViewState
                val user = state.requireUser()
                val episode = state.episode
                // The second argument is true exactly when the user is not active.
                val fullMediaList = episode?.getMediaForUser(user, !user.isActive)
                target as FeedPlayerViewModel
                val mediaIds = (fullMediaList ?: emptyList()).map { it.id }
                // Repeated download emissions are dropped before each one is mapped with a kind-9
                // ActionAdapter over this state.
                return target.downloadManager.observeDownloads(mediaIds).distinctUntilChanged().map(ActionAdapter(state, 9))
            }
            6 -> {
                t as Array<*>
                // Kinds 6, 7 and 8 need exactly 2, 5 or 8 elements; any other size throws before a
                // cast or call is made.
                if (t.size != 2) throw IllegalArgumentException("Array of size 2 expected but got ${t.size}")
                return (target as vp.c_2<Any?, Any?, Any?>).apply(t[0], t[1])
            }
            7 -> {
                t as Array<*>
                if (t.size != 5) throw IllegalArgumentException("Array of size 5 expected but got ${t.size}")
                val episodePlaylistsAndEpisode = t[0] as Pair<*, *>
                val fullScreenPlaylists = t[1] as List<Nothing>
                val fullEpisode = t[2] as Optional<Episode>
                val appConfig = t[3] as AppConfig
                val image = t[4] as Optional<Bitmap>
                // Only the first element of the pair is used, empty Optionals become null, and the
                // third argument is always null.
                return FullScreenState(
                    episodePlaylistsAndEpisode.first as List<Nothing>,
                    fullEpisode.orElse(null),
                    null,
                    appConfig,
                    fullScreenPlaylists,
                    image.orElse(null)
                )
            }
            8 -> {
                t as Array<*>
                if (t.size != 8) throw IllegalArgumentException("Array of size 8 expected but got ${t.size}")
                return (target as vp.m_2<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>).d(t[0],t[1],t[2],t[3],t[4], t[5],t[6],t[7])
            }
        }
        // Every kind not returned above ends up here, so t must be a List; its results are mapped
        // back with a ListPairMapper over that same list.
        t as List<*>
        val aliases = com.bumptech.glide.d_2.t(t) // Perform mapping before the requests
        return (target as LibraryViewModel).firestore.fetch(aliases, true).map(ListPairMapper(t))
    }

    override fun d() = target as ContentInfo
    override fun h() = (target as ContentInfo).source
    override fun o() = (target as ContentInfo).flags

    override fun run() {
        (target as vp.g_2<Any?>).accept(sp.l.b)
    }

    /**
     * Null input yields false, because Class.isInstance returns false for null.
     */
    override fun test(t: Any?) = (target as Class<*>).isInstance(t)

    override fun toString() = when(kind) {
        0 -> (target as y1_2).toString()
        11 -> "ContentInfoCompat{${target as ContentInfo}}"
        else -> super.toString()
    }

    fun addNode(node: i0_2) {
        if (!node.J()) {
            // The message is reported, but the add still runs unless that call throws.
            t2.a_2.b("DepthSortedSet.add called on an unattached node")
        }
        (target as y1_2).add(node)
    }

    fun removeNode(node: i0_2): Boolean {
        if (!node.J()) {
            t2.a_2.b("DepthSortedSet.remove called on an unattached node")
        }
        return (target as y1_2).remove(node)
    }

    fun hideView(view: View) {
        // A view without a parent is not hidden, but a(0) is called on target either way.
        if (view.parent != null) view.setVisibility(View.GONE)
        (target as xh.f_2).a(0)
    }

    override fun b(view: View): Boolean {
        target as SwipeDismissBehavior<View>
        // When v rejects the view, nothing moves and false is returned.
        if (target.v(view)) {
            val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val viewWidth = view.width
            // Direction 0 is start-to-end, 1 is end-to-start
            val dismissLeftEdge = target.e == 0 && isRtl || target.e == 1 && !isRtl
            val translationXBy = if (dismissLeftEdge) -viewWidth else viewWidth
            view.offsetLeftAndRight(translationXBy)
            // Alpha 0 makes the shifted view invisible before the listener is told.
            view.alpha = 0f
            val listener = target.b
            // When b is null, no hide callback runs.
            listener?.hideView(view)
            return true
        }
        return false
    }

    override fun c(d: Drawable?) {
        target as xa.j_2
        // A null drawable gives a null radius, and an xa.f_2 is still built from it and passed to
        // k.
        val radius = d?.let { target.j(it) }
        val op = xa.f_2(radius)
        target.k(op)
    }
}
