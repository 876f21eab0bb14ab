package details

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The view binding of the player's episode details, written as the generator would; PlayerFragment binds it. */
class EpisodeDetailsBinding(
    private val rootView: LinearLayout,
    val publishDate: TextView,
    val episodeTitle: TextView,
    val facultyList: TextView,
    val seeMore: TextView,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
