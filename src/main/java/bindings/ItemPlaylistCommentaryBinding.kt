package bindings

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.lansano.rap.em.app.R

/** The binding of `item_playlist_commentary`, written as the generator would. */
class ItemPlaylistCommentaryBinding(
    component: DataBindingComponent?,
    root: View,
    @JvmField val statusIcon: ImageView,
    @JvmField val divider: View,
    @JvmField val titleText: TextView,
    @JvmField val thumbnailImage: ImageView,
    @JvmField val subtitleText: TextView,
) : LayoutBinding(component, root, 0) {
    companion object {
        /** The bound views found by id, by their slot. */
        @JvmField
        val viewsWithIds = SparseIntArray().apply {
            put(R.id.commentary_divider, 5)
        }
    }
}
