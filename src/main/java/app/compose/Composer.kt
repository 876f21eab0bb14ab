package app.compose

/** An invented name for the Compose runtime's Composer. */
typealias Composer = androidx.compose.runtime.Composer

/** getSkipping(), as the rewriting named it (`import app.compose.isSkipping`). */
fun Composer.isSkipping(): Boolean = skipping

/** updateChangedFlags under an invented holder. */
object ChangedFlags {
    @JvmStatic fun updateChangedFlags(flags: Int): Int = compose.lowered.Compiled.updateChangedFlags(flags)
}

/**
 * A composable lambda class of one parameter written as source (ButtonLambda, LabelLambda): render(scope) is its
 * body, and as a (scope, Composer, changed) function it can be the block of a ComposableLambda.
 */
interface ComposableContent : Function3<Any?, androidx.compose.runtime.Composer, Int, Any?> {
    @androidx.compose.runtime.Composable
    fun render(scope: Any?)

    override fun invoke(scope: Any?, composer: androidx.compose.runtime.Composer, changed: Int): Any? =
        compose.lowered.Compiled.render(this, scope, composer, changed)
}
