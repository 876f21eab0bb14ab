package app.keyhash

import androidx.compose.runtime.Composer

object KeyHashUpdater {
    /** The compositeKeyHash branch of Updater.set in inlined Layout bodies: remember the hash, then apply the setter. */
    @JvmStatic fun apply(keyHash: Int, composer: Composer, value: Int, block: Function2<*, *, *>) =
        helpers.ArrayMapUtil.applyCompositeKeyHash(keyHash, composer, value, block)
}
