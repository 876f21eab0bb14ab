package app.compose;

/** Composer.Empty (the mark of a slot that holds nothing yet) under the invented holder of the lowered Java lambdas. */
public final class ComposerCompanion {
    public static final Object INSTANCE = androidx.compose.runtime.Composer.Companion.getEmpty();

    private ComposerCompanion() {
    }
}
