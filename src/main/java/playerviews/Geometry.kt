package playerviews

/** PlayerFragment's name for the binding of the mini player, `layout_mini_player_controls`. */
typealias Geometry = bindings.LayoutMiniPlayerControlsBinding
