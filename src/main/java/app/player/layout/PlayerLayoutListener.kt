/*
 * One-shot layout listener for a PlayerFragment. On the first layout change it detaches itself,
 * sets the aspect frame to 16:9 and calls onSlide to match the bottom sheet state. Kind 0 throws
 * instead.
 */
package app.player.layout

import android.view.View
import androidx.media3.ui.AspectRatioFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lansano.rap.em.app.player.PlayerFragment

class PlayerLayoutListener(
    val target: Any?,
    val kind: Int
): View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (kind) {
            0 -> throw NullPointerException()
            else -> {

                // Removing the listener first stops later layout passes from repeating this work.
                view.removeOnLayoutChangeListener(this)

                val playerFragment = target as PlayerFragment
                val aspectRatio: AspectRatioFrameLayout? = playerFragment.binding?.aspectRatioFrame

                // 16:9 video frame
                aspectRatio?.setAspectRatio(16f / 9f)

                // Only STATE_EXPANDED gives 1f; any other state, or a null behavior, gives 0f.
                if (playerFragment.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                    playerFragment.onSlide(1f)

                } else {
                    playerFragment.onSlide(0f)
                }

            }
        }

    }
}
