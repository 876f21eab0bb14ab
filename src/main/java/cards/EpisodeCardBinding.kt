/*
 * Holds the player's episode card, its root and thirteen child views, as plain view binding rather
 * than data binding. It keeps no dirty flags and never rebinds: the constructor sets every view
 * once.
 */
package cards

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.progressindicator.LinearProgressIndicator

/** The view binding of the player's episode card, written as the generator would; PlayerFragment binds it. */
class EpisodeCardBinding(
    private val rootView: ConstraintLayout,
    val artwork: ImageView,
    val chapterCount: TextView,
    val publishDate: TextView,
    val downloadedIcon: ImageView,
    val downloadProgress: CircularProgressIndicator,
    val duration: TextView,
    val playlistIcon: ImageView,
    val statusContainer: LinearLayout,
    val cardLayout: ConstraintLayout,
    val completedIcon: ImageView,
    val progressIndicator: LinearProgressIndicator,
    val subtitle: TextView,
    val title: TextView,
) : ViewBinding {
    /**
     * Returns the root given to the constructor, typed as ConstraintLayout so callers need no
     * cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
