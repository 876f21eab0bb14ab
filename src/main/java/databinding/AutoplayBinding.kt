package databinding

/** PlayerControlView's name for the binding of the autoplay overlay, `layout_autoplay_overlay`. */
typealias AutoplayBinding = bindings.LayoutAutoplayOverlayBinding
