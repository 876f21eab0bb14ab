package support

import androidx.compose.runtime.Composer

/** end(isNode), startReplaceGroup(key), then rememberedValue() (s.b0_2.i). */
fun nextRememberedValue(composer: Composer, isNode: Boolean, key: Int): Any? = s.b0_2.i(composer, isNode, key)

/** The key-hash update of an inlined Layout body (s.b0_2.u). */
fun updateCompositeKeyHash(keyHash: Int, composer: Composer, value: Int, block: Function2<*, *, *>) =
    s.b0_2.u(keyHash, composer, value, block)
