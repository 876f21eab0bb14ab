package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `fragment_playlist_details`, written as the generator would: the layout binds only its root. */
class FragmentPlaylistDetailsBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
