package maps

/**
 * Map builders that the analytics events call (kotlin's mapOf under the names they use).
 */
object CollectionSizing {
    fun <K, V> mapOfPair(pair: Pair<K, V>): Map<K, V> = mapOf(pair)

    fun <K, V> mapOfPairs(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)
}
