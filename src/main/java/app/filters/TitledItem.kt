package app.filters

/**
 * An item that exposes a title and whether it is currently selected.
 */
interface TitledItem : app.callout.ui.FilterItem {
    val title: String

    val isSelected: Boolean
}
