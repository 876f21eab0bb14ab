package collections

/** kotlin.collections' list functions under an invented holder. */
object DescriptorUtils {
    /** list.lastIndex */
    @JvmStatic fun lastIndex(list: List<*>): Int = list.lastIndex
}
