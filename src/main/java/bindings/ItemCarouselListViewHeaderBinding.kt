package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `item_carousel_list_view_header`, written as the generator would: the layout binds only its root. */
class ItemCarouselListViewHeaderBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
