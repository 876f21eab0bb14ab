package helpers

import androidx.compose.runtime.Composer

/** The outlined key-hash update of the inlined layouts under an invented holder (see ArrayMapUtil). */
object ComposeHelpers {
    @JvmStatic fun applyKeyHash(keyHash: Int, composer: Composer, value: Int, block: Function2<*, *, *>) =
        ArrayMapUtil.applyCompositeKeyHash(keyHash, composer, value, block)
}
