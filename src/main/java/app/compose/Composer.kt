package app.compose

/** An invented name for the Compose runtime's Composer. */
typealias Composer = androidx.compose.runtime.Composer

/** getSkipping(), as the rewriting named it (`import app.compose.isSkipping`). */
fun Composer.isSkipping(): Boolean = skipping

/** updateChangedFlags under an invented holder. */
object ChangedFlags {
    @JvmStatic fun updateChangedFlags(flags: Int): Int = compose.lowered.Compiled.updateChangedFlags(flags)
}
