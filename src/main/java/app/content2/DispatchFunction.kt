/*
 * Holds many small callbacks in one function type: each instance is built with an index and two
 * captured values, and `invoke` casts those values and its single argument to whatever types the
 * selected branch needs. The branches cover font matching and typeface caching, recomposer
 * shutdown, text-link restyling, selection outlines, layout placement, drawing, database reads and
 * writes for downloads, playlist and player media updates, chapter actions and search filters.
 * There is no shared state between instances; everything a branch touches comes from `first`,
 * `second` or the argument. A wrong cast for the chosen index throws `ClassCastException` at call
 * time, so the index and the captured values must be chosen together.
 */
package app.content2

import android.graphics.Matrix
import android.graphics.Typeface
import app.chaptermodel.ChapterModel
import app.chapterlist.ChapterListState
import app.chapterlist.ChapterListViewModel
import app.chapters.ChapterOperations
import app.dialogs.ShowPrimaryDialog
import app.dialogs.ShowSecondaryDialog
import app.downloaddb.DownloadDaoImpl
import app.episodes2.FeedPlayerViewModel
import app.episodes2.HomeViewModel
import app.episodes2.PlayerViewState
import app.playback.actions.ChapterAction
import app.playback.actions.PlayChapter
import app.playback.actions.RemoveChapterFromPlaylist
import app.playback.actions.SelectChapter
import app.playback.actions.ToggleChapterDownload
import app.playback.actions.ToggleChapterFavorite
import app.playback.actions.UpdateChapterPlaybackStatus
import app.playlist.ui.PlaylistViewModel
import analytics3.AnalyticsEvent
import app.search.SearchScreenModel
import app.search.SearchViewModel
import app.search.SearchViewState
import app.settings.SettingsStore
import app.dispatch.f2_2
import app.ui.p1_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.logic.search.FilterByType
import download.DownloadEpisodeInfo
import download.DownloadInfo
import download.EpisodeInfo
import e2.j0_2
import app.codec.r0_2
import app.sheet.f5_2
import java.util.concurrent.CancellationException
import l1.l1_2
import l1.m2_2
import l1.o1_2
import l1.y0_2
import lj.t1_2
import app.layout.d1
import app.layout.g1_2
import app.layout.y1_2
import app.layout.z1_2
import u2.b1_2
import u2.c1_2
import v.e1
import app.playback2.k0_2
import app.core3.m0_2

/**
 * Function object whose behaviour is selected by [index]; [first] and [second] hold the captured values.
 */
class DispatchFunction(val index: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    /**
     * Stores the list in `second` and `first` in `first`, so branches that read a list from
     * `second` (such as 7) get it here.
     */
    constructor(list: List<*>, first: Any?, index: Int) : this(index, first, list)

    /**
     * Always selects branch 9, keeping `first` as the link range and `second` as the interaction
     * holder.
     */
    constructor(textState: z1_2, first: h3.e_2, second: d1) : this(9, first, second)

    /**
     * Used by index 4: keeps the entry for `request` in `cache.c` when `result.a()` is true and
     * removes it otherwise, so an entry whose result reports false is dropped instead of being
     * served again.
     */
    private fun updateTypefaceCache(arg: Any?): Any? {
        val cache = first as ra.c_2
        val request = second as l3.c0_2
        val result = arg as l3.f0_2
        // The lock is `cache.b`, while the lookup in branch 3 locks `cache.d`; any other code
        // touching `cache.c` has to take the same lock as this method.
        synchronized(cache.b as eo.a_2) {
            if (result.a()) {
                (cache.c as s.r_2<Any, Any>).put(request, result)
            } else {
                (cache.c as s.r_2<Any, Any>).remove(request)
            }
        }
        return Unit
    }

    /**
     * Used by index 25: routes one chapter action to the view model, using the current
     * `ChapterListState` for source, user and account; an action of any other type falls through
     * all checks and nothing happens.
     */
    private fun handleChapterAction(arg: Any?): Any? {
        val viewModel = first as ChapterListViewModel
        val selection = second as y0_2<Any?>
        val action = arg as ChapterAction
        // A selection only updates the shared state holder and triggers no operation on the
        // chapter.
        if (action is SelectChapter) {
            selection.value = action.value
        } else {
            if (action is PlayChapter) {
                val primaryMedia = action.chapter.primaryMedia
                // A chapter without primary media plays id 0L instead of being skipped.
                viewModel.playMedia(primaryMedia?.id ?: 0L)
            } else if (action is ToggleChapterDownload) {
                val operations = viewModel.chapterOperations
                val chapter = action.chapter
                val enabled = action.enabled
                val state = viewModel.state as ChapterListState
                // The trailing 96 and the callback built from `f2_2(viewModel, 12)` are passed as
                // they stand.
                ChapterOperations.toggleDownload(
                    operations, chapter, enabled, state.source, state.user(),
                    (viewModel.state as ChapterListState).account, null, f2_2(viewModel, 12), 96
                )
            } else if (action is ToggleChapterFavorite) {
                val operations = viewModel.chapterOperations
                operations.toggleFavorite(
                    action.chapter, (viewModel.state as ChapterListState).user(), action.enabled,
                    (viewModel.state as ChapterListState).account, null, p1_2(9, viewModel, action)
                )
            } else if (action is UpdateChapterPlaybackStatus) {
                val operations = viewModel.chapterOperations
                val chapter = action.chapter
                val enabled = action.enabled
                val state = viewModel.state as ChapterListState
                operations.updatePlaybackStatus(chapter, enabled, state.account, state.user(), null, viewModel::showErrorMessage)
            } else if (action is RemoveChapterFromPlaylist) {
                val operations = viewModel.chapterOperations
                val chapter = action.chapter
                val account = (viewModel.state as ChapterListState).account
                // Removal takes only the account from the state, unlike the other operations,
                // which also pass the user.
                ChapterOperations.removeFromPlaylist(operations, chapter, account, null, go.a_2(viewModel, 0), 8)
            }
        }
        return Unit
    }

    /**
     * Used by index 27; it matches branch 26 except that the drawn shape is read from the
     * outline's `e` field.
     */
    private fun drawOutline(arg: Any?): Any? {
        val outline = first as e2.e0_2
        val brush = second as e2.p_2
        val drawScope = arg as k0_2
        // `drawScope.b()` is called before drawing in both drawing branches, so the two stay in
        // the same order.
        drawScope.b()
        g2.d_2.w0(drawScope, outline.e, brush, 0.0f, null, 60)
        return Unit
    }

    /**
     * Picks a branch by `index`; indices 0 and 12, and any index above 28, reach the final `else`
     * branch and are treated as a search filter selection.
     */
    override fun invoke(arg: Any?): Any? {
        return when (index) {
            // Passes the argument to `composition.A`, then to the optional observer, so the
            // observer sees each value only after the composition has handled it.
            1 -> {
                val composition = first as l1.w_2
                val observer = second as s.h0_2<Any?>?
                composition.A(arg)
                observer?.a(arg)
                Unit
            }
            // Runs under `recomposer.b`, so recording the cause and moving the state to `ShutDown`
            // happen together with respect to other holders of that lock.
            2 -> {
                val recomposer = first as o1_2
                val cause = second as Throwable?
                val error = arg as Throwable?
                synchronized(recomposer.b) {
                    // `o9.u_2.f` runs only when both throwables exist and the new error is not a
                    // cancellation, so a normal cancellation is not combined with the cause.
                    if (cause != null && error != null && error !is CancellationException) {
                        o9.u_2.f(cause, error)
                    }
                    // The stored cause may be null, in which case the state still moves to
                    // `ShutDown`.
                    recomposer.d = cause
                    val state = recomposer.t
                    state.l(null, l1_2.ShutDown)
                }
                Unit
            }
            // Resolves a font request to a typeface: when the family is an `l3.l`, it picks the
            // best font from its list by weight and style, then loads it through a cache; any
            // other family goes to the platform typefaces further down.
            3 -> {
                val resolver = first as l3.j_2
                val request = second as l3.c0_2
                val onAsyncCompletion = arg as (Any?) -> Any?
                val adapter = resolver.d
                val loader = resolver.a
                val createDefaultTypeface = resolver.f
                val family = request.a
                var result: Any?
                if (family !is l3.l) {
                    result = null
                } else {
                    var fonts: List<*> = family.f
                    val weight = request.b
                    val style = request.c
                    // The first pass keeps only fonts whose weight and style both equal the
                    // request; if any match, the weight search below is skipped.
                    var matched = ArrayList<Any?>(fonts.size)
                    for (i in 0 until fonts.size) {
                        val font = fonts[i] as l3.z_2
                        if (font.b == weight && font.c == style) {
                            matched.add(font)
                        }
                    }
                    // With no exact match, the search is limited to fonts of the requested style
                    // when there are any, and otherwise runs over the whole family.
                    if (matched.isEmpty()) {
                        val sameStyle = ArrayList<Any?>(fonts.size)
                        for (i in 0 until fonts.size) {
                            val font = fonts[i]
                            if ((font as l3.z_2).c == style) {
                                sameStyle.add(font)
                            }
                        }
                        // If no font has the requested style, `fonts` stays the full list, so a
                        // weight can still be chosen across styles.
                        if (sameStyle.isNotEmpty()) {
                            fonts = sameStyle
                        }
                        // The sign of `weight.a(l3.s_2.b)` chooses among three searches: below
                        // `l3.s_2.b`, above `l3.s_2.c`, or the range between them.
                        val belowNormal = weight.a(l3.s_2.b)
                        val weightValue = weight.a
                        if (belowNormal < 0) {
                            // Prefer the closest lighter weight, falling back to the closest heavier one.
                            var lighter: l3.s_2? = null
                            var heavier: l3.s_2? = null
                            // Tracks the largest value below the target in `lighter` and the
                            // smallest value above it in `heavier`; an equal value sets both and
                            // stops. With candidates 200, 500 and 700 and a target of 300,
                            // `lighter` ends as 200 and `heavier` as 500.
                            for (i in 0 until fonts.size) {
                                val candidate = (fonts[i] as l3.z_2).b
                                val value = candidate.a
                                if (value.compareTo(weightValue) < 0) {
                                    if (lighter == null || value.compareTo(lighter.a) > 0) {
                                        lighter = candidate
                                    }
                                } else {
                                    // This check is reached only when the value is not below the
                                    // target, so it is true only for an exact weight match.
                                    if (value.compareTo(weightValue) <= 0) {
                                        lighter = candidate
                                        heavier = lighter
                                        break
                                    }
                                    if (heavier == null || value.compareTo(heavier.a) < 0) {
                                        heavier = candidate
                                    }
                                }
                            }
                            // Only when no lighter weight exists does the nearest heavier one get
                            // used.
                            if (lighter == null) {
                                lighter = heavier
                            }
                            // Every font with the chosen weight is collected, so several fonts can
                            // match; only the first is loaded later.
                            matched = ArrayList(fonts.size)
                            for (i in 0 until fonts.size) {
                                val font = fonts[i]
                                if ((font as l3.z_2).b == lighter) {
                                    matched.add(font)
                                }
                            }
                        } else {
                            val medium = l3.s_2.c
                            // Requests heavier than `l3.s_2.c` run the same scan, but the heavier
                            // candidate wins when one exists.
                            if (weight.a(medium) > 0) {
                                // Prefer the closest heavier weight, falling back to the closest lighter one.
                                var lighter: l3.s_2? = null
                                var heavier: l3.s_2? = null
                                for (i in 0 until fonts.size) {
                                    val candidate = (fonts[i] as l3.z_2).b
                                    val value = candidate.a
                                    if (value.compareTo(weightValue) < 0) {
                                        if (lighter == null || value.compareTo(lighter.a) > 0) {
                                            lighter = candidate
                                        }
                                    } else {
                                        if (value.compareTo(weightValue) <= 0) {
                                            lighter = candidate
                                            heavier = lighter
                                            break
                                        }
                                        if (heavier == null || value.compareTo(heavier.a) < 0) {
                                            heavier = candidate
                                        }
                                    }
                                }
                                // With candidates 200 and 500 and a target of 600, `heavier` stays
                                // null, so the lighter 500 is kept.
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matched = ArrayList(fonts.size)
                                for (i in 0 until fonts.size) {
                                    val font = fonts[i]
                                    if ((font as l3.z_2).b == lighter) {
                                        matched.add(font)
                                    }
                                }
                            } else {
                                // Search weights up to the medium weight first, then the ones above it.
                                var lighter: l3.s_2? = null
                                var heavier: l3.s_2? = null
                                // In the middle range, candidates above `l3.s_2.c` are ignored on
                                // this pass, so a closer heavier font above it cannot be chosen
                                // yet.
                                for (i in 0 until fonts.size) {
                                    val candidate = (fonts[i] as l3.z_2).b
                                    if (candidate.a.compareTo(medium.a) <= 0) {
                                        val value = candidate.a
                                        if (value.compareTo(weightValue) < 0) {
                                            if (lighter == null || value.compareTo(lighter.a) > 0) {
                                                lighter = candidate
                                            }
                                        } else {
                                            if (value.compareTo(weightValue) <= 0) {
                                                lighter = candidate
                                                heavier = lighter
                                                break
                                            }
                                            if (heavier == null || value.compareTo(heavier.a) < 0) {
                                                heavier = candidate
                                            }
                                        }
                                    }
                                }
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matched = ArrayList(fonts.size)
                                for (i in 0 until fonts.size) {
                                    val font = fonts[i]
                                    if ((font as l3.z_2).b == lighter) {
                                        matched.add(font)
                                    }
                                }
                                // If nothing at or below `l3.s_2.c` matched, a second scan runs
                                // over the remaining weights.
                                if (matched.isEmpty()) {
                                    val minimum = l3.s_2.c
                                    var below: l3.s_2? = null
                                    var above: l3.s_2? = null
                                    for (i in 0 until fonts.size) {
                                        val candidate = (fonts[i] as l3.z_2).b
                                        // `minimum` is the same value as `medium`, so this scan
                                        // keeps only candidates at or above it, again preferring
                                        // the nearest heavier weight.
                                        if (minimum == null || candidate.a.compareTo(minimum.a) >= 0) {
                                            val value = candidate.a
                                            if (value.compareTo(weightValue) < 0) {
                                                if (below == null || value.compareTo(below.a) > 0) {
                                                    below = candidate
                                                }
                                            } else {
                                                if (value.compareTo(weightValue) <= 0) {
                                                    below = candidate
                                                    above = below
                                                    break
                                                }
                                                if (above == null || value.compareTo(above.a) < 0) {
                                                    above = candidate
                                                }
                                            }
                                        }
                                    }
                                    // As in the other searches, the heavier candidate replaces the
                                    // lighter one when both exist.
                                    if (above != null) {
                                        below = above
                                    }
                                    matched = ArrayList(fonts.size)
                                    for (i in 0 until fonts.size) {
                                        val font = fonts[i]
                                        if ((font as l3.z_2).b == below) {
                                            matched.add(font)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // `adapter.a` is the typeface cache; lookups and stores are done under its `d`
                    // lock, while loading runs outside the lock.
                    val cache = adapter.a
                    val loaded: Pair<Any?, Any?>
                    if (matched.size > 0) {
                        val font = matched[0] as l3.z_2
                        var typeface: Any? = null
                        var cached = false
                        // Both maps are read under one lock so a concurrent store cannot be seen
                        // half done.
                        synchronized(cache.d as eo.a_2) {
                            val key = l3.e_2(font)
                            // `cache.c` holds successful loads; `cache.b` is checked second and
                            // also holds entries with a null typeface, so a font that once failed
                            // is found without being loaded again.
                            var entry = (cache.c as s.r_2<Any, Any>).get(key) as l3.d_2?
                            if (entry == null) {
                                entry = (cache.b as s.g0_2<Any, Any>).g(key) as l3.d_2?
                            }
                            if (entry != null) {
                                typeface = entry.a
                                cached = true
                            }
                        }
                        // A cache hit skips loading even when the cached typeface is null; that
                        // null is replaced by the default typeface further down.
                        if (!cached) {
                            typeface = try {
                                loader.c(font)
                            } catch (e: Exception) {
                                // Any exception from the loader is replaced by the default
                                // typeface for the request, so loading does not propagate errors
                                // here.
                                createDefaultTypeface.invoke(request)
                            }
                            val key = l3.e_2(font)
                            synchronized(cache.d as eo.a_2) {
                                // A null typeface is stored in `cache.b` and a real one in
                                // `cache.c`, keeping the two kinds of entry apart.
                                if (typeface == null) {
                                    (cache.b as s.g0_2<Any, Any>).m(key, l3.d_2(null))
                                } else {
                                    (cache.c as s.r_2<Any, Any>).put(key, l3.d_2(typeface))
                                }
                            }
                        }
                        // Null from both cache and loader still yields a typeface from the default
                        // factory.
                        val resolved = typeface ?: createDefaultTypeface.invoke(request)
                        // The chosen typeface is adjusted together with the request's `d` value,
                        // the font and the requested weight and style.
                        val styled = ja.s_2.P(request.d, resolved, font, request.b, request.c)
                        loaded = Pair(null, styled)
                    } else {
                        val fallback = createDefaultTypeface.invoke(request)
                        loaded = Pair(null, fallback)
                    }
                    val pending = loaded.first as List<*>?
                    val initial = loaded.second
                    if (pending == null) {
                        result = l3.e0_2(initial, true)
                    } else {
                        val asyncLoader = l3.c_2(pending, initial, request, adapter.a, onAsyncCompletion, loader)
                        gu.e0_2.z(adapter.b, null, gu.c0_2.UNDISPATCHED, ac.p_2(asyncLoader, null, 11), 1)
                        result = l3.d0_2(asyncLoader)
                    }
                }
                // This block runs for families that are not `l3.l`, using the platform typefaces
                // held in `resolver.e.b`.
                if (result == null) {
                    val platformTypefaces = resolver.e.b as l3.y_2
                    val fallbackFamily = request.a
                    val style = request.c
                    val weight = request.b
                    // A null family or an `l3.f_2` uses only weight and style, an `l3.u_2` is
                    // looked up by family, and an `l3.v_2` returns the typeface it already holds.
                    val immutable: l3.e0_2? = when {
                        fallbackFamily == null || fallbackFamily is l3.f_2 ->
                            l3.e0_2(platformTypefaces.k(weight, style), true)
                        fallbackFamily is l3.u_2 ->
                            l3.e0_2(platformTypefaces.x(fallbackFamily, weight, style), true)
                        fallbackFamily is l3.v_2 ->
                            l3.e0_2(fallbackFamily.f.b as Typeface, true)
                        else -> null
                    }
                    // Any other family type fails with "Could not load font" instead of returning
                    // null.
                    if (immutable == null) {
                        throw IllegalStateException("Could not load font")
                    }
                    result = immutable
                }
                result
            }
            4 -> updateTypefaceCache(arg)
            // Writes the value under `SettingsStore.VALUE_KEY` before handing the preferences to
            // the store; this branch returns null rather than Unit.
            5 -> {
                val settingsStore = first as SettingsStore
                val value = second as String
                val preferences = arg as o5.b_2
                preferences.d(SettingsStore.VALUE_KEY, value)
                settingsStore.update(preferences, value)
                null
            }
            // Builds media id pairs from the original chapter and launches `m2_2` (mode 1) in the
            // playlist view model's scope with the updated chapter.
            6 -> {
                val chapter = first as ChapterModel
                val viewModel = second as PlaylistViewModel
                val updated = arg as ChapterModel
                val ids = chapter.media.map { media ->
                    val verticalVideo = media.verticalVideo
                    // Vertical-only media contribute only the vertical video id. For a media item
                    // with id 5 and a vertical video with id 9: if the video is not vertical-only
                    // the pair is (5, 9), if it is vertical-only it is (null, 9), and without a
                    // vertical video it is (5, null).
                    val mediaId = if (verticalVideo != null && verticalVideo.isVerticalOnly) null else media.id
                    var verticalId: Long? = null
                    if (media.verticalVideo != null) {
                        verticalId = media.verticalVideo!!.id
                    }
                    t1_2.L(arrayOf(mediaId, verticalId))
                }
                // Each per-media result from `t1_2.L` is passed through `uq.o_2.g0` and then
                // `uq.n_2.v0` to form the final id list.
                val mediaIds = uq.n_2.v0(uq.o_2.g0(ids))
                // The launch returns at once; the update itself runs later in the view model's
                // coroutine scope.
                gu.e0_2.z(m0_2.i(viewModel), null, null, m2_2(viewModel, updated, mediaIds, null, 1), 3)
                Unit
            }
            // Places each measured child at the offset its lambda yields, using 0L when a child
            // has no offset lambda.
            7 -> {
                val children = second as List<*>
                val measure = first as f5_2
                val scope = arg as b1_2
                // `n0.y0_2.n` can return null, and in that case nothing is placed.
                val placements = n0.y0_2.n(children, measure.b as () -> Any?)
                if (placements != null) {
                    for (i in 0 until placements.size) {
                        val pair = placements[i] as Pair<*, *>
                        val placeable = pair.first as c1_2
                        // The lambda is called during placement, so it reads the offset at that
                        // moment rather than when the list was built.
                        val offset = pair.second as (() -> Any?)?
                        b1_2.g(scope, placeable, if (offset != null) (offset.invoke() as u3.j_2).a else 0L)
                    }
                }
                Unit
            }
            8 -> cm.z_2(3, first, second as d0.k)
            // Layers up to three styles from the link annotation on top of its base style, chosen
            // by bits 1, 2 and 4 of `interactions.f()`, and then rewrites every range of the built
            // text with the result.
            9 -> {
                val link = first as h3.e_2
                val interactions = (second as d1).b
                val builder = arg as g1_2
                val annotation = link.a as h3.v_2
                val styles = annotation.a()
                var pressed: h3.m0_2? = null
                val base = styles?.a
                // Bit 1 selects the annotation's `b` style, merged onto the base style with `c`
                // when a base exists.
                var focused: h3.m0_2? = if ((interactions.f() and 1) != 0) annotation.a()?.b else null
                if (base != null) {
                    focused = base.c(focused)
                }
                // Bit 2 selects the `c` style, merged onto the previous result when that result is
                // not null; with a flag value of 2 and no base style, only the `c` style is
                // carried forward.
                var hovered: h3.m0_2? = if ((interactions.f() and 2) != 0) annotation.a()?.c else null
                if (focused != null) {
                    hovered = focused.c(hovered)
                }
                // Bit 4 selects the `d` style, which is applied last and so sits above the other
                // two.
                if ((interactions.f() and 4) != 0) {
                    val pressedStyles = annotation.a()
                    if (pressedStyles != null) {
                        pressed = pressedStyles.d
                    }
                }
                // When no earlier style survives, the pressed style alone is used, and it may
                // itself be null.
                val merged = if (hovered != null) hovered.c(pressed) else pressed
                val ref = kotlin.jvm.internal.u_2()
                val annotated = builder.a
                val restyle = b0.h_2(ref, link, merged, 12)
                val rebuilt = h3.d_2(annotated)
                val ranges = rebuilt.c
                for (i in 0 until ranges.size) {
                    // Each range is converted with `a(Int.MIN_VALUE)`, passed through `restyle`,
                    // and stored back at the same position with its tag, start and end.
                    val range = restyle.invoke((ranges[i] as h3.c_2).a(Int.MIN_VALUE)) as h3.e_2
                    val item = range.a
                    val start = range.b
                    val end = range.c
                    val tag = range.d
                    ranges[i] = h3.c_2(tag, start, end, item)
                }
                // The builder's `b` is replaced only after every range has been rewritten.
                builder.b = rebuilt.f()
                Unit
            }
            // Builds an outline for the text covered by `range`, but only while the current layout
            // was made from the same text; otherwise the scope is left unchanged.
            10 -> {
                val textState = first as z1_2
                val range = second as h3.e_2
                val scope = arg as j0_2
                val text = textState.b
                val layoutState = textState.a
                // The layout is read from a state holder, so it can be null before the first
                // layout or belong to older text.
                val current = layoutState.value as r0_2?
                var outline: y1_2? = null
                val path: e2.i_2?
                if (text == (if (current != null) current.a.a else null)) {
                    val layout = layoutState.value as r0_2?
                    if (layout != null) {
                        val paragraphs = layout.b
                        // `z1_2.c` maps the range onto the layout; a null result means nothing is
                        // selected and no outline is set.
                        val selected = z1_2.c(range, layout)
                        if (selected != null) {
                            val end = selected.c
                            val start = selected.b
                            val selectionPath = layout.h(start, end)
                            val startBox = layout.b(start)
                            val lastIndex = end - 1
                            val endBox = layout.b(lastIndex)
                            // The left edge is the smaller of the start and end boxes' left values
                            // only when both ends are in the same paragraph; otherwise it is 0.
                            val left = if (paragraphs.d(start) == paragraphs.d(lastIndex)) Math.min(endBox.a, startBox.a) else 0.0f
                            val top = startBox.b
                            // With left 12f and top 30f, the packed value decodes to a translation
                            // of (-12, -30), which moves the path so that its selection starts at
                            // the origin.
                            val leftBits = left.toRawBits().toLong()
                            // Packs (left, top) into one long and negates both coordinates by flipping their sign bits.
                            val offset = ((top.toRawBits().toLong() and 0xffffffffL) or (leftBits shl 32)) xor
                                0x8000000080000000UL.toLong()
                            val matrix = selectionPath.d
                            // The path's matrix is created once and reset on later calls, so
                            // repeated outlines do not stack translations.
                            if (matrix == null) {
                                selectionPath.d = Matrix()
                            } else {
                                matrix.reset()
                            }
                            val translation = selectionPath.d!!
                            translation.setTranslate(
                                Float.fromBits((offset shr 32).toInt()),
                                Float.fromBits((offset and 0xffffffffL).toInt())
                            )
                            val platformPath = selectionPath.a
                            // The underlying path is transformed in place, so `selectionPath`
                            // itself is shifted.
                            platformPath.transform(selectionPath.d!!)
                            path = selectionPath
                        } else {
                            path = null
                        }
                    } else {
                        path = null
                    }
                } else {
                    path = null
                }
                if (path != null) {
                    outline = y1_2(path)
                }
                // The scope receives the outline and then `d(true)`; when there is no path neither
                // call is made.
                if (outline != null) {
                    scope.n(outline)
                    scope.d(true)
                }
                Unit
            }
            11 -> {
                val fixedOffsets = second as List<*>?
                val lazyOffsets = first as List<*>?
                val scope = arg as b1_2
                // Children with fixed offsets are placed before those whose offsets come from
                // lambdas, and a null list simply skips its group.
                if (fixedOffsets != null) {
                    for (i in 0 until fixedOffsets.size) {
                        val pair = fixedOffsets[i] as Pair<*, *>
                        b1_2.g(scope, pair.first as c1_2, (pair.second as u3.j_2).a)
                    }
                }
                if (lazyOffsets != null) {
                    for (i in 0 until lazyOffsets.size) {
                        val pair = lazyOffsets[i] as Pair<*, *>
                        val placeable = pair.first as c1_2
                        val offset = pair.second as (() -> Any?)?
                        b1_2.g(scope, placeable, if (offset != null) (offset.invoke() as u3.j_2).a else 0L)
                    }
                }
                Unit
            }
            // Calls the captured callback with the captured value and ignores the argument.
            13 -> {
                val callback = first as (Any?) -> Any?
                callback.invoke(second)
                Unit
            }
            // Passes the interaction to `hoverable.a`, sets `hoverable.b` to true, and returns a
            // new `cm.z_2` built with mode 5.
            14 -> {
                val hoverable = first as v.g0_2
                val interaction = second as v.e0_2
                hoverable.a.b(interaction)
                hoverable.b.value = true
                cm.z_2(5, hoverable, interaction)
            }
            // Starts `bv.g_2` in the given scope with `UNDISPATCHED`, so it runs on the calling
            // thread until its first suspension, then returns a new `e1`.
            15 -> {
                val scope = first as gu.b0_2
                val state = second as v.f1
                gu.e0_2.z(scope, null, gu.c0_2.UNDISPATCHED, bv.g_2(state, null), 1)
                e1()
            }
            // Adds the child to the state's `i` list before building the returned `cm.z_2` (mode
            // 8); branch 17 does the same for the `j` list with mode 6.
            16 -> {
                val state = first as v.f1
                val child = second as v.d1
                state.i.add(child)
                cm.z_2(8, state, child)
            }
            17 -> {
                val state = first as v.f1
                val child = second as v.f1
                state.j.add(child)
                cm.z_2(6, state, child)
            }
            18 -> cm.z_2(7, first as v.f1, second as v.b1_2)
            // Runs the given query with each id bound in order from index 1; an empty id list
            // binds nothing and the statement runs as written.
            19 -> {
                val sql = first as String
                val ids = second as List<*>
                val connection = arg as y9.a_2
                val statement = connection.b0(sql)
                try {
                    var argIndex = 1
                    for (id in ids) {
                        statement.b(argIndex, (id as Number).toLong())
                        argIndex++
                    }
                    // Columns are found by name, so the query must return all eight columns listed
                    // here.
                    val idColumn = o2.c_2.K(statement, "id")
                    val episodeIdColumn = o2.c_2.K(statement, "episodeId")
                    val urlColumn = o2.c_2.K(statement, "url")
                    val stateColumn = o2.c_2.K(statement, "state")
                    val stopReasonColumn = o2.c_2.K(statement, "stopReason")
                    val failureReasonColumn = o2.c_2.K(statement, "failureReason")
                    val downloadBytesColumn = o2.c_2.K(statement, "downloadBytes")
                    val totalBytesColumn = o2.c_2.K(statement, "totalBytes")
                    val list = ArrayList<DownloadInfo>()
                    while (statement.V()) {
                        val id = statement.getLong(idColumn)
                        val episodeId = statement.M(episodeIdColumn)
                        val url = statement.M(urlColumn)
                        // State and both reason columns are read as longs and narrowed to `Int`.
                        val state = statement.getLong(stateColumn).toInt()
                        val stopReason = statement.getLong(stopReasonColumn).toInt()
                        val failureReason = statement.getLong(failureReasonColumn).toInt()
                        val downloadBytes = statement.getLong(downloadBytesColumn)
                        val totalBytes = statement.getLong(totalBytesColumn)
                        list.add(DownloadInfo(id, episodeId, url, state, stopReason, failureReason, downloadBytes, totalBytes))
                    }
                    list
                } finally {
                    // The statement is closed even when binding or reading throws.
                    statement.close()
                }
            }
            // Inserts the whole list through the DAO's insert adapter on the given connection.
            20 -> {
                val dao = first as DownloadDaoImpl
                val downloads = second as List<*>
                val connection = arg as y9.a_2
                dao.downloadInsertAdapter.J(connection, downloads)
                Unit
            }
            21 -> {
                val dao = first as DownloadDaoImpl
                val episode = second as EpisodeInfo
                val connection = arg as y9.a_2
                // `INSERT OR REPLACE` replaces a row with the same id, and `use` closes the
                // statement after one step.
                val adapter = dao.episodeInfoInsertAdapter
                connection.b0("INSERT OR REPLACE INTO `episode_info` (`id`,`title`,`isFreeOnly`) VALUES (?,?,?)").use { statement ->
                    adapter.h0(statement, episode)
                    statement.V()
                }
                Unit
            }
            // Loads all episode rows with the given id together with their downloads and returns
            // an empty list when there is no row.
            22 -> {
                val episodeId = first as String
                val dao = second as DownloadDaoImpl
                val connection = arg as y9.a_2
                val statement = connection.b0("select * from episode_info where id = ?")
                try {
                    statement.z(1, episodeId)
                    val idColumn = o2.c_2.K(statement, "id")
                    val titleColumn = o2.c_2.K(statement, "title")
                    val freeOnlyColumn = o2.c_2.K(statement, "isFreeOnly")
                    // Each episode id gets one empty list, so duplicate rows share a single entry.
                    val downloadsByEpisode = s.e_2<String, ArrayList<Any?>>(0)
                    // First pass collects the episode ids whose downloads are loaded in one query.
                    while (statement.V()) {
                        val id = statement.M(idColumn)
                        if (!downloadsByEpisode.containsKey(id)) {
                            downloadsByEpisode.put(id, ArrayList())
                        }
                    }
                    // Resetting lets the same statement be read again after the downloads are
                    // loaded.
                    statement.reset()
                    // The DAO fills the lists in `downloadsByEpisode` in place, and the second
                    // pass reads them from there.
                    dao.loadEpisodeDownloads(connection, downloadsByEpisode)
                    val list = ArrayList<DownloadEpisodeInfo>()
                    while (statement.V()) {
                        val id = statement.M(idColumn)
                        val title = statement.M(titleColumn)
                        val isFreeOnly = statement.getLong(freeOnlyColumn).toInt() != 0
                        val episode = EpisodeInfo(id, title, isFreeOnly)
                        // The downloads are fetched by the row's id through `uq.a0_2.c0`.
                        val downloads = uq.a0_2.c0(statement.M(idColumn), downloadsByEpisode) as List<DownloadInfo>
                        list.add(DownloadEpisodeInfo(episode, downloads))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            // Same as branch 6, but launched in the home view model's scope with mode 12.
            23 -> {
                val chapter = first as ChapterModel
                val viewModel = second as HomeViewModel
                val updated = arg as ChapterModel
                val ids = chapter.media.map { media ->
                    val verticalVideo = media.verticalVideo
                    val mediaId = if (verticalVideo != null && verticalVideo.isVerticalOnly) null else media.id
                    var verticalId: Long? = null
                    if (media.verticalVideo != null) {
                        verticalId = media.verticalVideo!!.id
                    }
                    t1_2.L(arrayOf(mediaId, verticalId))
                }
                val mediaIds = uq.n_2.v0(uq.o_2.g0(ids))
                gu.e0_2.z(m0_2.i(viewModel), null, null, m2_2(viewModel, updated, mediaIds, null, 12), 3)
                Unit
            }
            24 -> {
                val chapter = first as FullChapter
                val viewModel = second as FeedPlayerViewModel
                val updated = arg as FullChapter
                // Unlike branches 6 and 23, only the media for the current player user are used,
                // so the ids depend on the state at call time.
                val mediaForUser = chapter.getMediaForUser((viewModel.state as PlayerViewState).user())
                val ids = mediaForUser.map { media ->
                    val verticalVideo = media.verticalVideo
                    val mediaId = if (verticalVideo != null && verticalVideo.isVerticalOnly) null else media.id
                    var verticalId: Long? = null
                    if (media.verticalVideo != null) {
                        verticalId = media.verticalVideo!!.id
                    }
                    t1_2.L(arrayOf(mediaId, verticalId))
                }
                val mediaIds = uq.n_2.v0(uq.o_2.g0(ids))
                // Launched with mode 13 in the player view model's scope.
                gu.e0_2.z(m0_2.i(viewModel), null, null, m2_2(viewModel, updated, mediaIds, null, 13), 3)
                Unit
            }
            // Delegates to `handleChapterAction`.
            25 -> handleChapterAction(arg)
            // Draws the captured path with the brush at the fixed arguments used in `drawOutline`.
            26 -> {
                val path = first as e2.i_2
                val brush = second as e2.p_2
                val drawScope = arg as k0_2
                drawScope.b()
                g2.d_2.w0(drawScope, path, brush, 0.0f, null, 60)
                Unit
            }
            27 -> drawOutline(arg)
            // Passes the captured interaction to the interaction source.
            28 -> {
                val interactionSource = first as d0.k
                val interaction = second as d0.j_2
                interactionSource.b(interaction)
                Unit
            }
            else -> {
                // Handles a search filter choice: it tracks the faculty event when needed, selects
                // a filter by ordinal and searches again with the current query.
                val screen = first as SearchScreenModel
                val viewModel = second as SearchViewModel
                val type = arg as FilterByType
                // The analytics event is sent before the filter changes and only for `FACULTY`.
                if (type == FilterByType.FACULTY) {
                    screen.analyticsTracker.track(AnalyticsEvent.SEARCH_FACULTY)
                }
                // Only ordinals 0 and 1 are handled; any later constant throws
                // `NoWhenBranchMatchedException`.
                when (type.ordinal) {
                    0 -> viewModel.selectPrimaryFilter()
                    1 -> viewModel.selectSecondaryFilter()
                    else -> throw NoWhenBranchMatchedException()
                }
                // The search reuses the query already in the state, so changing the filter alone
                // refreshes the results.
                viewModel.search((viewModel.state as SearchViewState).query)
                Unit
            }
        }
    }
}
