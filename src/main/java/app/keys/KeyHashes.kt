package app.keys

import androidx.compose.runtime.Composer

/** The compositeKeyHash branch of Updater.set in inlined Layout bodies, under an invented holder. */
object KeyHashes {
    /** Remembers the hash, then applies the setter. */
    @JvmStatic fun update(keyHash: Int, composer: Composer, value: Int, block: Function2<*, *, *>) =
        helpers.ArrayMapUtil.applyCompositeKeyHash(keyHash, composer, value, block)
}
