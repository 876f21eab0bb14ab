package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `item_video_playlist_carousel`, written as the generator would: the layout binds only its root. */
class ItemVideoPlaylistCarouselBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
