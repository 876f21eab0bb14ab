/*
 * Publishes browse results for "/library" (kind 0) or for the root "/" (kind 1). It uses the same
 * shared-cache scheme as HomeListUpdater: the first result for a parent completes sink, and later
 * ones replace the cached entry and notify every controller. The kind 1 path also stores the
 * emitted AppConfig into the controller. It then builds either a single playable item for
 * logged-out users or the three top-level browsable entries. The two constructors take the same
 * arguments in a different order, and that order alone picks the kind.
 */
package app.playback

import android.os.Bundle
import com.lansano.rap.em.app.api.entities.AppConfig
import androidx.media3.common.MediaItem as e0_2
import androidx.media3.common.MediaMetadata
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService.LibraryParams as a1_2
import androidx.media3.session.MediaLibraryService.MediaLibrarySession as b1_2
import androidx.media3.session.MediaSession
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.SettableFuture
import io.reactivex.rxjava3.functions.Consumer

class RootMenuUpdater : Consumer<Any> {
    /**
     * Set only by which constructor runs: (config, controller, …) gives 0 and (controller, config,
     * …) gives 1.
     */
    private val kind: Int
    /**
     * Declared lateinit, but each constructor assigns this and the other lateinit fields, so they
     * are set before accept can run.
     */
    private lateinit var controller: PlaybackPreparer
    /**
     * May be null; it is passed to ofItemList and notifyChildrenChanged unchanged.
     */
    private val extrasHolder: a1_2?
    private lateinit var sink: SettableFuture<LibraryResult<ImmutableList<e0_2>>>
    private lateinit var renderer: b1_2

    /**
     * Kind 0: accept expects a List of media items for "/library".
     */
    constructor(
        config: a1_2?,
        controller: PlaybackPreparer,
        sink: SettableFuture<LibraryResult<ImmutableList<e0_2>>>,
        renderer: b1_2,
    ) {
        this.kind = 0
        this.controller = controller
        this.extrasHolder = config
        this.sink = sink
        this.renderer = renderer
    }

    /**
     * Kind 1: accept expects a Pair of AppConfig and a logged-in flag, and builds the root.
     */
    constructor(
        controller: PlaybackPreparer,
        config: a1_2?,
        sink: SettableFuture<LibraryResult<ImmutableList<e0_2>>>,
        renderer: b1_2,
    ) {
        this.kind = 1
        this.controller = controller
        this.extrasHolder = config
        this.sink = sink
        this.renderer = renderer
    }

    override fun accept(param: Any) {
        when (kind) {
            0 -> {
                // A param that is not a List throws ClassCastException here; the element type is
                // not checked.
                val items = param as List<e0_2>
                val response = LibraryResult.ofItemList(
                    items,
                    extrasHolder,
                )
                val parentId = "/library"
                // True when a "/library" result is already cached, which marks this emission as a
                // refresh rather than the first answer.
                val unavailable = (controller.cacheOrSessionHelper as MutableMap<Any?, Any?>)[parentId] != null

                if (unavailable == false) {
                    sink.set(response)
                }
                (controller.cacheOrSessionHelper as MutableMap<Any?, Any?>)[parentId] = response
                if (unavailable) {
                    (controller.itemsOrMediaController as List<MediaSession.ControllerInfo>).forEach { pid ->
                        renderer.notifyChildrenChanged(
                            pid,
                            parentId,
                            items.size,
                            extrasHolder,
                        )
                    }
                }
            }

            else -> {
                // The cast fails with ClassCastException unless param is a Pair; its two parts are
                // then destructured.
                val (config, isLoggedIn) = param as Pair<AppConfig, Boolean>
                // The config is stored before the response is built; MainMenuBuilder later reads
                // this field for its default program type.
                controller.appConfigOrSearchFilterService = config
                val playerService = controller.playerService
                val cache = controller.cacheOrSessionHelper as MutableMap<Any?, Any?>
                // Logged out: the root holds exactly one playable, non-browsable item whose id is
                // "/" itself, titled from a string resource.
                val response = if (!isLoggedIn) {
                    LibraryResult.ofItemList(
                        listOf(
                            e0_2.Builder().setMediaId("/").setMediaMetadata(
                                    MediaMetadata.Builder().apply {
                                        setIsBrowsable(false)
                                        setIsPlayable(true)
                                        setTitle(playerService.getString(2132017658))
                                    }.build(),
                            ).build(),
                        ),
                        extrasHolder,
                    )
                } else {
                    // All three icon URIs are resolved by PlaybackPreparer.getResourceUri from
                    // resource ids on the player service.
                    val radioButtonIcon =
                        PlaybackPreparer.getResourceUri(playerService, 2131231057)
                    val programsIcon =
                        PlaybackPreparer.getResourceUri(playerService, 2131231056)
                    val savedProgramIcon =
                        PlaybackPreparer.getResourceUri(playerService, 2131231058)

                    // Logged in: three browsable, non-playable entries in the order "/home",
                    // "/programs", "/library". "/home" and "/library" are the parent ids that
                    // HomeListUpdater and this class's kind 0 path fill. Titles are controller
                    // labels cast to String?, so a null label leaves an entry untitled.
                    LibraryResult.ofItemList(
                        listOf(
                            e0_2.Builder().setMediaId("/home").setMediaMetadata(
                                    MediaMetadata.Builder().apply {
                                        setIsBrowsable(true)
                                        setIsPlayable(false)
                                        setTitle(controller.labelOrSearchTask as String?)
                                        // Copies the holder's bundle, or uses a fresh Bundle when
                                        // there is none. Both content style hints are set only on
                                        // "/home".
                                        setExtras(Bundle(extrasHolder?.extras ?: Bundle()).apply {
                                            putInt(
                                                "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT",
                                                4,
                                            )
                                            putInt(
                                                "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT",
                                                4,
                                            )
                                        })
                                        setArtworkUri(radioButtonIcon)
                                    }.build(),
                            ).build(),
                            e0_2.Builder().setMediaId("/programs").setMediaMetadata(
                                    MediaMetadata.Builder().apply {
                                        setIsBrowsable(true)
                                        setIsPlayable(false)
                                        setTitle(controller.secondLabel as String?)
                                        setArtworkUri(programsIcon)
                                    }.build(),
                            ).build(),
                            e0_2.Builder().setMediaId("/library").setMediaMetadata(
                                    MediaMetadata.Builder().apply {
                                        setIsBrowsable(true)
                                        setIsPlayable(false)
                                        setTitle(controller.thirdLabelOrRootTask as String?)
                                        setArtworkUri(savedProgramIcon)
                                    }.build(),
                            ).build(),
                        ),
                        extrasHolder,
                    )
                }
                val parentId = "/"
                // The same first-answer-or-refresh check, applied to the root entry in the shared
                // cache.
                val unavailable = cache[parentId] != null

                if (unavailable == false) {
                    sink.set(response)
                }
                cache[parentId] = response

                if (unavailable) {
                    (controller.itemsOrMediaController as List<MediaSession.ControllerInfo>).forEach { pid ->
                        renderer.notifyChildrenChanged(
                            pid,
                            parentId,
                            response.value?.size ?: 0,
                            extrasHolder,
                        )
                    }
                }
            }
        }
    }
}
