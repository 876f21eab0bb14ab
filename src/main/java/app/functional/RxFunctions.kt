package app.functional

/** RxJava's Function under its R8 name (its arguments as the callers give them; Rx's are never null). */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias o_2<T, R> = io.reactivex.rxjava3.functions.Function<Any, Any>
