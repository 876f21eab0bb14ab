package playerviews

/** PlayerFragment's name for the binding of the player's summary, `item_summary`. */
typealias ItemSummaryBinding = bindings.ItemSummaryBinding
