package s

import androidx.compose.runtime.Composer

/** The outlined group steps of lowered code under an invented holder (see b0_2). */
object ComposerGroups {
    /** end(isNode), startReplaceGroup(key), then rememberedValue() (b0_2.i) */
    @JvmStatic fun replaceGroupRemembered(composer: Composer, isNode: Boolean, key: Int): Any? = b0_2.i(composer, isNode, key)
}
