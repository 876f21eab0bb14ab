package app.functions;

import kotlin.jvm.functions.Function2;

/** kotlin.jvm.functions.Function2 (raw, as the Kotlin calls taking it expect any type arguments) under the invented name the lowered Java lambdas (restart lambdas among them) implement. */
public interface TwoArgAction extends Function2 {
}
