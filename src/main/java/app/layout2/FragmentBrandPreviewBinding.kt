package app.layout2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.lansano.rap.em.app.R

/** The view binding of `image_preview_bottom_sheet`, written as the generator would; BrandPreviewFragment binds it. */
class FragmentBrandPreviewBinding(private val rootView: ConstraintLayout, val cvSubscribe: ComposeView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBrandPreviewBinding {
            val root = inflater.inflate(R.layout.image_preview_bottom_sheet, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(root: View): FragmentBrandPreviewBinding =
            FragmentBrandPreviewBinding(root as ConstraintLayout, root.findViewById<ComposeView>(R.id.cv_subscribe)!!)
    }
}
