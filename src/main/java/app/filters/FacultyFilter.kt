/*
 * Selectable faculty filter with a display title and a value; DEFAULT is unselected.
 */
package app.filters

data class FacultyFilter(
    override val isSelected: Boolean,
    override val title: String,
    val value: String
) : TitledItem {
    companion object {
        val DEFAULT = FacultyFilter(false, "Dr. Jordan Smith", "value")
    }
}
