package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * The view binding of the player controls' autoplay overlay (`autoplay` in `player_control`), written as the
 * generator would; PlayerControlView binds it. `overlay` is the countdown layout.
 */
class AutoplayBinding(
    private val rootView: ConstraintLayout,
    val thumbnail: ImageView,
    val scrim: View,
    val cancelAutoplayButton: MaterialButton,
    val overlay: ConstraintLayout,
    val countdownText: TextView,
    val progressIndicator: CircularProgressIndicator,
    val titleView: TextView,
    val playNextButton: MaterialButton,
    val container: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
