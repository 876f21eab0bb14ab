/*
 * Binds activity_main's views into typed fields, either from views a caller already found or from
 * the layout's root. The root constructor has mapBindings fill an array of six slots by the ids in
 * viewsWithIds, casts each slot to its view type, and builds the included loader's own binding
 * from slot 4. The root view serves as both the binding's root and rootLayout.
 */
package bindings

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lansano.rap.em.app.R

/**
 * The binding of `activity_main` (the activity's `com.lansano.rap.em.app.databinding.ActivityMainBinding`), written
 * as the generator would: app.ui5.ActivityMainInflater inflates the layout and fills it; the data-binding mapper
 * binds it from its root.
 */
class ActivityMainBinding(
    private val rootView: ConstraintLayout,
    @JvmField val bottomNavigation: BottomNavigationView,
    @JvmField val composeView: ComposeView,
    @JvmField val mainContent: LinearLayout,
    @JvmField val loader: ItemFullScreenLoaderBinding,
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val bottomNavigationShadow: View,
    component: DataBindingComponent? = null,
) : LayoutBinding(component, rootView, 0) {
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Six slots: slot 0 for the root plus ids 1 to 5.
     */
    constructor(component: DataBindingComponent?, root: View) :
        this(component, root, mapBindings(component, root, 6, null, viewsWithIds))

    /**
     * Each index must match the slot its id gets in viewsWithIds, or the cast fails.
     */
    private constructor(component: DataBindingComponent?, root: View, bindings: Array<Any?>) : this(
        root as ConstraintLayout, bindings[1] as BottomNavigationView, bindings[2] as ComposeView,
        bindings[3] as LinearLayout, loaderBinding(component, bindings[4] as View), root, bindings[5] as View, component,
    ) {
        // The tag is cleared before setRootTag marks the root as held by this binding.
        root.tag = null
        setRootTag(root)
        // Sets dirtyFlags to 1 and requests a rebind, which only clears the flags.
        invalidateAll()
    }

    companion object {
        /** The bound views found by id, by their slot; the loader is an included layout. */
        @JvmField
        val viewsWithIds = SparseIntArray().apply {
            // Slot numbers start at 1 because slot 0 is the root.
            put(R.id.bottom_navigation, 1)
            put(R.id.compose_view, 2)
            put(R.id.main_content, 3)
            put(R.id.main_loader, 4)
            put(R.id.view_bottom_navigation_shadow, 5)
        }

        private fun loaderBinding(component: DataBindingComponent?, loader: View): ItemFullScreenLoaderBinding {
            // Three slots: the loader's root plus ids 1 and 2 of its viewsWithIds.
            val bindings = mapBindings(component, loader, 3, null, ItemFullScreenLoaderBinding.viewsWithIds)
            return ItemFullScreenLoaderBinding(component, loader, bindings[1] as View)
        }
    }
}
