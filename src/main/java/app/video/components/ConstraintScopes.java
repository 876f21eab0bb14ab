package app.video.components;

import androidx.constraintlayout.compose.ConstraintLayoutBaseScope;

/** ConstraintLayoutBaseScope's helpers hash (PublishedApi internal: Java reaches it, Kotlin source does not). */
public final class ConstraintScopes {
    private ConstraintScopes() {
    }

    public static int helpersHashCode(ConstraintLayoutBaseScope scope) {
        return scope.getHelpersHashCode();
    }
}
