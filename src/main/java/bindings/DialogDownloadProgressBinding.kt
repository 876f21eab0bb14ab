package bindings

import android.util.SparseIntArray
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.lansano.rap.em.app.R

/** The binding of `dialog_download_progress`, written as the generator would. */
class DialogDownloadProgressBinding(
    component: DataBindingComponent?,
    root: View,
    @JvmField val progressBar: ProgressBar,
    @JvmField val progressText: TextView,
) : LayoutBinding(component, root, 0) {
    companion object {
        /** The bound views found by id, by their slot. */
        @JvmField
        val viewsWithIds = SparseIntArray().apply {
            put(R.id.download_progress_bar, 2)
        }
    }
}
