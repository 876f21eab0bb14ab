package app.core

// kotlin.jvm.functions' interfaces under the invented names the lowered video screens give them, erased as compiled
// code passes them (it casts what it reads).
typealias Action = Function0<Any?>
typealias ValueCallback = Function1<Any?, Any?>
typealias TwoArgAction = Function2<Any?, Any?, Any?>
typealias ThreeArgAction = Function3<Any?, Any?, Any?, Any?>
typealias FourArgAction = Function4<Any?, Any?, Any?, Any?, Any?>
