package playerviews

/** PlayerFragment's name for the binding of `fragment_player`. */
typealias PlayerBinding = bindings.FragmentPlayerBinding
