package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.room.coroutines.RawConnectionAccessor

/**
 * Kind 0 hands the edited preferences to [block]; kinds 1 and 2 hand it the raw Room connection.
 */
class ConnectionBlock(
    private val kind: Int,
    private val block: (Any?) -> Any?,
) {
    var input: Any? = null

    /**
     * The caller must set input first. Each cast throws ClassCastException when input does not
     * hold the type this kind expects.
     */
    fun run(): Any? = when (kind) {
        0 -> {
            val ds = input as MutablePreferences
            block.invoke(ds)
            // Kind 0 discards the block's result and always returns Unit.
            Unit
        }
        1 -> {
            val connection = (input as RawConnectionAccessor).rawConnection
            block.invoke(connection)
        }
        else -> {
            val connection = (input as RawConnectionAccessor).rawConnection
            block.invoke(connection)
        }
    }
}
