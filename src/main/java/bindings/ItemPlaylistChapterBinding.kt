package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `item_playlist_chapter`, written as the generator would: the layout binds only its root. */
class ItemPlaylistChapterBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
