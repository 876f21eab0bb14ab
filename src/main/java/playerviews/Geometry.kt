package playerviews

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.DefaultTimeBar
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.progressindicator.LinearProgressIndicator

/** The view binding of the mini player (PlayerBinding.miniPlayer), written as the generator would. */
class Geometry(
    private val rootView: ConstraintLayout,
    val autoplayProgress: LinearProgressIndicator,
    val loadingIndicator: CircularProgressIndicator,
    val autoplayLabel: TextView,
    val titleText: TextView,
    val closeButton: ImageView,
    val statusLayout: ConstraintLayout,
    val rootLayout: ConstraintLayout,
    val playPauseButton: ImageView,
    val timeBar: DefaultTimeBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
