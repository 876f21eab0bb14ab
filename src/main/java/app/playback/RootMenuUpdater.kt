package app.playback

import android.os.Bundle
import com.lansano.rap.em.app.api.entities.AppConfig
import k6.b0_2
import k6.e0_2
import k6.g0_2
import k6.h0_2
import k6.t_2
import k6.v_2
import k6.y_2
import k6.z_2
import qi.d0_2
import y8.a1_2
import y8.b1_2
import y8.s_2

/**
 * The two constructors differ only in argument order. Config first gives kind 0, which publishes
 * "/library" from an item list. Controller first gives kind 1, which publishes the root "/" from
 * an AppConfig and login flag.
 */
class RootMenuUpdater : vp.g_2<Any?> {
    private val kind: Int
    private lateinit var controller: PlaybackPreparer
    /**
     * May be null; it is passed to s_2.c and renderer.b unchanged.
     */
    private val extrasHolder: a1_2?
    private lateinit var sink: d0_2
    private lateinit var renderer: b1_2

    constructor(
        config: a1_2?,
        controller: PlaybackPreparer,
        sink: d0_2,
        renderer: b1_2,
    ) {
        this.kind = 0
        this.controller = controller
        this.extrasHolder = config
        this.sink = sink
        this.renderer = renderer
    }

    constructor(
        controller: PlaybackPreparer,
        config: a1_2?,
        sink: d0_2,
        renderer: b1_2,
    ) {
        this.kind = 1
        this.controller = controller
        this.extrasHolder = config
        this.sink = sink
        this.renderer = renderer
    }

    override fun accept(param: Any?) {
        when (kind) {
            0 -> {
                // A non-List param throws here. Element types are not checked at runtime.
                val items = param as List<e0_2>
                val response = s_2.c(
                    items,
                    extrasHolder,
                )
                val parentId = "/library"
                // True once "/library" already has a cached response. Only the first response goes
                // to the sink; later ones re-render each pending item.
                val unavailable = controller.cache[parentId] != null

                if (unavailable == false) {
                    sink.j(response)
                }
                controller.cache[parentId] = response
                if (unavailable) {
                    controller.pendingItems.forEach { pid ->
                        renderer.b(
                            pid,
                            parentId,
                            items.size,
                            extrasHolder,
                        )
                    }
                }
            }

            else -> {
                // param must be a Pair of AppConfig and Boolean; anything else throws
                // ClassCastException.
                val (config, isLoggedIn) = param as Pair<AppConfig, Boolean>
                // The new config is stored on the controller before the menu is built.
                controller.appConfig = config
                val playerService = controller.playerService
                val cache = controller.cache
                // A logged-out user gets a single "/" entry titled from a string resource. A
                // logged-in user gets "/home", "/programs" and "/library", each with its own icon.
                val response = if (!isLoggedIn) {
                    s_2.c(
                        listOf(
                            e0_2(
                                "/",
                                v_2(t_2()),
                                null,
                                z_2(y_2()),
                                h0_2(
                                    g0_2().apply {
                                        q = false
                                        r = true
                                        a = playerService.getString(2132017658)
                                    },
                                ),
                                b0_2.d,
                            ),
                        ),
                        extrasHolder,
                    )
                } else {
                    val radioButtonIcon =
                        PlaybackPreparer.getResourceUri(playerService, 2131231057)
                    val programsIcon =
                        PlaybackPreparer.getResourceUri(playerService, 2131231056)
                    val savedProgramIcon =
                        PlaybackPreparer.getResourceUri(playerService, 2131231058)

                    s_2.c(
                        listOf(
                            e0_2(
                                "/home",
                                v_2(t_2()),
                                null,
                                z_2(y_2()),
                                h0_2(
                                    g0_2().apply {
                                        q = true
                                        r = false
                                        a = controller.lastDisposable
                                        // Uses a fresh Bundle when there is no holder or it has no
                                        // bundle. Both content style hints are set only on
                                        // "/home".
                                        H = (extrasHolder?.a ?: Bundle()).apply {
                                            putInt(
                                                "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT",
                                                4,
                                            )
                                            putInt(
                                                "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT",
                                                4,
                                            )
                                        }
                                        m = radioButtonIcon
                                    },
                                ),
                                b0_2.d,
                            ),
                            e0_2(
                                "/programs",
                                v_2(t_2()),
                                null,
                                z_2(y_2()),
                                h0_2(
                                    g0_2().apply {
                                        q = true
                                        r = false
                                        a = controller.unavailableMessage
                                        m = programsIcon
                                    },
                                ),
                                b0_2.d,
                            ),
                            e0_2(
                                "/library",
                                v_2(t_2()),
                                null,
                                z_2(y_2()),
                                h0_2(
                                    g0_2().apply {
                                        q = true
                                        r = false
                                        a = controller.subscription
                                        m = savedProgramIcon
                                    },
                                ),
                                b0_2.d,
                            ),
                        ),
                        extrasHolder,
                    )
                }
                val parentId = "/"
                // Same first-response rule as the library branch, applied to the root.
                val unavailable = cache[parentId] != null

                if (unavailable == false) {
                    sink.j(response)
                }
                cache[parentId] = response

                if (unavailable) {
                    controller.pendingItems.forEach { pid ->
                        renderer.b(
                            pid,
                            parentId,
                            response.c?.size ?: 0,
                            extrasHolder,
                        )
                    }
                }
            }
        }
    }
}
