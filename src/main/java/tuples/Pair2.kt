package tuples

// The name under which the analytics events build kotlin's Pair.
typealias Pair2<A, B> = Pair<A, B>
