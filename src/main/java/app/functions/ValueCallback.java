package app.functions;

import kotlin.jvm.functions.Function1;

/** kotlin.jvm.functions.Function1 (raw, as the Kotlin calls taking it expect any type arguments) under the invented name the lowered Java lambdas implement. */
public interface ValueCallback extends Function1 {
}
