package databinding

/** PlayerControlView's name for the binding of `player_control`. */
typealias PlayerControlBinding = bindings.LayoutPlayerControllerBinding
