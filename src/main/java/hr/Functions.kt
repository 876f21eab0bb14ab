package hr

// kotlin.jvm.functions' interfaces under their R8 names, as lowered Kotlin code names them: without type arguments
// (what it passes is erased; it casts what it reads). Java files name the Function interfaces instead.
typealias a_2 = Function0<Any?>
typealias k = Function1<Any?, Any?>
typealias n_2 = Function2<Any?, Any?, Any?>
typealias o_2 = Function3<Any?, Any?, Any?, Any?>
typealias p_2 = Function4<Any?, Any?, Any?, Any?, Any?>
