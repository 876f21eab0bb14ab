package app.playback

import k6.e0_2
import qi.d0_2
import y8.a1_2
import y8.b1_2
import y8.s_2

/**
 * Kind 0 fills "/home"; any other kind fills "/playlists".
 */
class HomeListUpdater(
    private val config: a1_2,
    private val controller: PlaybackPreparer,
    private val sink: d0_2,
    private val renderer: b1_2,
    private val kind: Int,
) : vp.g_2<List<e0_2>> {
    override fun accept(items: List<e0_2>) {
        when (kind) {
            0 -> {
                val homeResponse = s_2.c(items, config)
                val parentId = "/home"
                // True once a response for this parent has been cached; that decides between sink
                // and re-rendering.
                val update = controller.cache[parentId] != null

                // The first result completes the pending request; later ones notify the controllers.
                if (!update) {
                    sink.j(homeResponse)
                }
                // Stored after the check, so every later result counts as an update.
                controller.cache[parentId] = homeResponse

                if (update) {
                    controller.pendingItems.forEach {
                        // Each pending item is re-rendered with the new child count.
                        renderer.b(it, parentId, items.size, config)
                    }
                }
            }

            else -> {
                val allProgramsResponse = s_2.c(
                    items,
                    config,
                )
                val parentId = "/playlists"
                val update = controller.cache[parentId] != null

                if (!update) {
                    sink.j(allProgramsResponse)
                }
                controller.cache[parentId] = allProgramsResponse

                if (update) {
                    controller.pendingItems.forEach {
                        renderer.b(it, parentId, items.size, config)
                    }
                }
            }
        }
    }
}
