package binding

/** ActivityMainInflater's name for the binding of activity_main's loader, `item_full_screen_loader`. */
typealias LoadingOverlayBinding = bindings.ItemFullScreenLoaderBinding
