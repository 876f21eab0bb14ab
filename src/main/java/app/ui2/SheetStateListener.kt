/*
 * Routes bottom sheet callbacks to one of three targets chosen by `kind`. The player kind mirrors
 * slide offsets and settled states into PlayerFragment. It keeps a short history of states in the
 * fragment's extraCallbacks to spot a drag that settles expanded or collapsed, reports that to
 * analytics, and maps expanded, collapsed and hidden to an overlay mode on the view model. The
 * other kinds only cancel a dialog once hidden or reapply a drawable as background.
 */
package app.ui2

import android.view.View
import analytics3.ExpandPlayerEvent
import analytics3.MinimizePlayerEvent
import app.downloads.PlayerStatus
import app.analytics.episodeMediaProperties
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.lansano.rap.em.app.player.PlayerFragment

/**
 * kind 0 expects a BottomSheetDialog, kind 1 a MaterialShapeDrawable, and any other kind a PlayerFragment.
 */
class SheetStateListener(val target: Any, val kind: Int) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(view: View, f: Float) {
        when (kind) {
            0, 1 -> {}
            else -> (target as PlayerFragment).onSlide(f)
        }
    }

    override fun onStateChanged(view: View, i: Int) {
        when (kind) {
            0 -> {
                // 5 is BottomSheetBehavior.STATE_HIDDEN, so hiding the sheet cancels the dialog.
                if (i == 5) {
                    (target as BottomSheetDialog).cancel()
                }
            }
            1 -> {
                view.background = target as MaterialShapeDrawable
            }
            else -> {
                val playerFragment = target as PlayerFragment

                // In fullscreen, every state change sets the sheet's state back to expanded before
                // the history is updated.
                if (playerFragment.isFullscreen) {
                    playerFragment.bottomSheetBehavior?.let { sheet ->
                        sheet.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                val list = playerFragment.extraCallbacks
                list.add(i)

                // A drag (1) that settles (2) into expanded or collapsed is reported as a gesture.
                val size = list.size
                val last = list.getOrNull(size - 1)
                val secondLast = list.getOrNull(size - 2)
                val thirdLast = list.getOrNull(size - 3)
                // A sequence that ends where it started is not reported: history [3, 1, 2, 3] has
                // last equal to fourth-from-last, while [4, 1, 2, 3] yields ExpandPlayerEvent.
                // With only [1, 2, 3], getOrNull returns null for the fourth, so it is still
                // reported.
                val repeated = last == list.getOrNull(size - 4)
                var overlayMode: PlayerStatus? = null
                if (!repeated && secondLast == 2 && thirdLast == 1 && last == 3) {
                    val viewModel = playerFragment.viewModel
                    val episode = viewModel.playerState.currentEpisode
                    // No current episode means no properties and no event.
                    val properties = if (episode != null) {
                        episodeMediaProperties(episode, viewModel.playerState.mediaId, viewModel.playerState, emptyList(), null)
                    } else {
                        null
                    }
                    if (properties != null) {
                        viewModel.analyticsClient.trackEvent(ExpandPlayerEvent(properties))
                    }
                } else {
                    val size1 = list.size
                    val last1 = list.getOrNull(size1 - 1)
                    val secondLast1 = list.getOrNull(size1 - 2)
                    val thirdLast1 = list.getOrNull(size1 - 3)
                    // The same test on the unchanged list, ending at 4 (collapsed), reports
                    // MinimizePlayerEvent.
                    if (last1 != list.getOrNull(size1 - 4) && secondLast1 == 2 && thirdLast1 == 1 && last1 == 4) {
                        val viewModel = playerFragment.viewModel
                        val episode = viewModel.playerState.currentEpisode
                        val properties = if (episode != null) {
                            episodeMediaProperties(episode, viewModel.playerState.mediaId, viewModel.playerState, emptyList(), null)
                        } else {
                            null
                        }
                        if (properties != null) {
                            viewModel.analyticsClient.trackEvent(MinimizePlayerEvent(properties))
                        }
                    }
                }

                // Only the latest four states are kept, which is all the check above reads.
                if (list.size > 4)
                    // Removing one item is enough because each call adds exactly one, so the list
                    // returns to four.
                    list.removeAt(0)

                // Dragging, settling and other states leave overlayMode null, so setOverlayMode is
                // not called.
                when (i) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        playerFragment.onSlide(1f)
                        overlayMode = PlayerStatus.OPEN
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        playerFragment.onSlide(0f)
                        overlayMode = PlayerStatus.MINI
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        playerFragment.onSlide(0f)
                        overlayMode = PlayerStatus.HIDDEN
                    }
                }

                overlayMode?.let {
                    playerFragment.viewModel.setOverlayMode(it)
                }

                return
            }
        }
    }

    private fun onSlideEnter(view: View, f: Float) {
    }

    private fun onSlideExit(view: View, f: Float) {
    }
}
