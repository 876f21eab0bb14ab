package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lansano.rap.em.app.R

/** The view binding of `fragment_license`, written as the generator would: its root and its ComposeView. */
class ContentViewBinding private constructor(
    private val rootView: CoordinatorLayout,
    val contentView: ComposeView,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentViewBinding {
            val root = inflater.inflate(R.layout.fragment_license, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(rootView: View): ContentViewBinding {
            val contentView = ViewBindings.findChildViewById<ComposeView>(rootView, R.id.content_view)
                ?: throw NullPointerException("Missing required view with ID: " +
                    rootView.resources.getResourceName(R.id.content_view))
            return ContentViewBinding(rootView as CoordinatorLayout, contentView)
        }
    }
}
