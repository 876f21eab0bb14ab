package vp

/** RxJava's Consumer under its R8 name. */
typealias g_2<T> = io.reactivex.rxjava3.functions.Consumer<T>
