package bindings

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.lansano.rap.em.app.R

/** The binding of `item_empty_playlist`, written as the generator would. */
class ItemEmptyPlaylistBinding(
    component: DataBindingComponent?,
    root: View,
    @JvmField val descriptionText: TextView,
    @JvmField val titleText: TextView,
) : LayoutBinding(component, root, 0) {
    companion object {
        /** The bound views found by id, by their slot. */
        @JvmField
        val viewsWithIds = SparseIntArray().apply {
            put(R.id.empty_playlist_icon, 3)
        }
    }
}
