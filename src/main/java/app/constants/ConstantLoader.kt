/*
 * Reads a property from a ConstantsContainer, choosing the map by id: 0 reads propertyConstants
 * and any other id reads mapConstants. The companion holds one shared instance each for ids 0 and
 * 1.
 */
package app.constants

class ConstantLoader(@JvmField val id: Int) : (ConstantsContainer, PropertyKey) -> Any? {
    override fun invoke(container: ConstantsContainer, property: PropertyKey): Any? {
        return when (id) {
            0 -> container.propertyConstants.get(property)
            else -> container.mapConstants.get(property)
        }
    }

    companion object {
        @JvmField
        val propertyConstantsLoader: ConstantLoader = ConstantLoader(0)

        @JvmField
        val mapConstantsLoader: ConstantLoader = ConstantLoader(1)
    }
}
