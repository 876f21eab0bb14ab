package adapters

/**
 * The class of the instance binding adapters that `item_playlist_commentary` and `layout_autoplay_overlay` use, which
 * a DataBindingComponent supplies (the data-binding mapper requires one for those layouts). The app's layouts bind
 * no expressions, so no adapter is called.
 */
class ViewModelType
