package bindings

import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBindingComponent
import com.lansano.rap.em.app.R

/** The binding of `dialog_create_playlist`, written as the generator would; the data-binding mapper maps its views. */
class DialogCreatePlaylistBinding(localFieldCount: Int, root: View, component: DataBindingComponent?) :
    LayoutBinding(component, root, localFieldCount) {
    companion object {
        /** The bound views found by id, by their slot. */
        @JvmField
        val viewsWithIds = SparseIntArray().apply {
            put(R.id.playlist_name_input, 1)
        }
    }
}
