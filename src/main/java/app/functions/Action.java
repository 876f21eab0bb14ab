package app.functions;

import kotlin.jvm.functions.Function0;

/** kotlin.jvm.functions.Function0 (raw, as the Kotlin calls taking it expect any type arguments) under the invented name the lowered Java lambdas implement. */
public interface Action extends Function0 {
}
