/*
 * Inflates the main activity layout without a parent and builds its binding by finding each
 * required child view by id, in a fixed order. The loading overlay is an include, so its two
 * children are looked up inside the overlay view, and the overlay binding is built before the last
 * root lookup. A failed lookup names the missing view in a NullPointerException and does not
 * return a partial binding.
 */
package app.ui5

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import binding.LoadingOverlayBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.databinding.ActivityMainBinding

object ActivityMainInflater : (LayoutInflater) -> ActivityMainBinding {
    override fun invoke(inflater: LayoutInflater): ActivityMainBinding {
        // Inflating with a null parent and attachToParent false returns the layout's own root,
        // which nothing attaches here.
        val root = inflater.inflate(R.layout.activity_main, null, false)

        // Set to each id just before its lookup, so when a lookup returns null and leaves the run
        // block, it still holds the id that failed.
        var missingId = 2131361950
        // return@run leaves only this lambda and falls through to the throw below; only the full
        // success path returns from invoke.
        run {
            val navMain = ViewBindings.findChildViewById<BottomNavigationView>(root, 2131361950) ?: return@run
            missingId = 2131362013
            val composeView = ViewBindings.findChildViewById<ComposeView>(root, 2131362013) ?: return@run
            missingId = 2131362297
            val mainContent = ViewBindings.findChildViewById<LinearLayout>(root, 2131362297) ?: return@run
            missingId = 2131362298
            val loadingOverlay = ViewBindings.findChildViewById<View>(root, 2131362298) ?: return@run

            // Separate tracker for the overlay's children, whose name is resolved through
            // loadingOverlay's resources.
            var missingOverlayId = 2131362274
            // A missing progress bar leaves the first id in missingOverlayId, and a missing second
            // child leaves the second; both paths reach the throw after this block.
            if (ViewBindings.findChildViewById<ProgressBar>(loadingOverlay, 2131362274) != null) {
                missingOverlayId = 2131362602
                val overlayView = ViewBindings.findChildViewById<View>(loadingOverlay, 2131362602)
                if (overlayView != null) {
                    val overlayBinding = LoadingOverlayBinding(loadingOverlay as ConstraintLayout, overlayView)
                    // Both casts throw ClassCastException if the layout's root or overlay is not a
                    // ConstraintLayout.
                    val container = root as ConstraintLayout
                    missingId = 2131362714
                    val bottomView = ViewBindings.findChildViewById<View>(root, 2131362714) ?: return@run
                    // The root container fills two constructor slots.
                    return ActivityMainBinding(
                        container,
                        navMain,
                        composeView,
                        mainContent,
                        overlayBinding,
                        container,
                        bottomView
                    )
                }
            }
            val resourceName = loadingOverlay.resources.getResourceName(missingOverlayId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Reached only when a root-level lookup returned null.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
