package app.filters

/**
 * An item that exposes a title and whether it is currently selected.
 */
interface TitledItem {
    val title: String

    val isSelected: Boolean
}
