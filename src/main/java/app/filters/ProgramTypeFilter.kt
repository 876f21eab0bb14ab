/*
 * Selectable program type filter; DEFAULT is unselected, and its type equals its title.
 */
package app.filters

data class ProgramTypeFilter(
    override val isSelected: Boolean,
    val programType: String,
    override val title: String
) : TitledItem {
    companion object {
        val DEFAULT = ProgramTypeFilter(false, "EM:RAP", "EM:RAP")
    }
}
