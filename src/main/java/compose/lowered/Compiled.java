package compose.lowered;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * Library functions that lowered code calls in their compiled form and Kotlin source cannot name (composable, or
 * PublishedApi internal): the Kotlin shims delegate here. Each takes the arguments the compiled form takes.
 */
public final class Compiled {
    private Compiled() {}

    /** rememberComposableLambda(key, tracked = true, block), with the changed bits the compiler passes (54). */
    public static ComposableLambda rememberComposableLambda(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    /** composableLambda(composer, key, tracked = true, block) */
    public static ComposableLambda composableLambda(Composer composer, int key, Object block) {
        return ComposableLambdaKt.composableLambda(composer, key, true, block);
    }

    /** composableLambdaInstance(key, tracked = true, block) */
    public static ComposableLambda composableLambdaInstance(int key, Object block) {
        return ComposableLambdaKt.composableLambdaInstance(key, true, block);
    }

    /** updateChangedFlags(flags) */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** Composer.materializeModifier(modifier) */
    public static Modifier materialize(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    /** BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints) */
    public static MeasurePolicy boxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }

    /** material3's LocalColorScheme (internal to the library) */
    public static androidx.compose.runtime.ProvidableCompositionLocal<androidx.compose.material3.ColorScheme> localColorScheme() {
        return androidx.compose.material3.ColorSchemeKt.getLocalColorScheme();
    }

    /** foundation-layout's BoxScopeInstance (internal to the library) */
    public static androidx.compose.foundation.layout.BoxScope boxScope() {
        return androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE;
    }

    /** ComposableContent.render(scope) in its compiled form (scope, composer, changed). */
    public static Object render(app.compose.ComposableContent content, Object scope, Composer composer, int changed) {
        content.render(scope, composer, changed);
        return kotlin.Unit.INSTANCE;
    }

    /** foundation-layout's RowScopeInstance (internal to the library): a Row's weight outside a Row's content lambda */
    public static androidx.compose.foundation.layout.RowScope rowScope() {
        return androidx.compose.foundation.layout.RowScopeInstance.INSTANCE;
    }

    /**
     * material3's ButtonElevation, the Dp levels as their Float values: its constructor is private to the library
     * (buttonElevation, which calls it, is composable), so it is reached by reflection.
     */
    public static androidx.compose.material3.ButtonElevation buttonElevation(float defaultElevation, float pressedElevation, float focusedElevation, float hoveredElevation, float disabledElevation) {
        try {
            java.lang.reflect.Constructor<androidx.compose.material3.ButtonElevation> constructor =
                androidx.compose.material3.ButtonElevation.class.getDeclaredConstructor(float.class, float.class, float.class, float.class, float.class);
            constructor.setAccessible(true);
            return constructor.newInstance(defaultElevation, pressedElevation, focusedElevation, hoveredElevation, disabledElevation);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** composableLambdaInstance(key, tracked, block) */
    public static ComposableLambda composableLambdaInstance(int key, boolean tracked, Object block) {
        return ComposableLambdaKt.composableLambdaInstance(key, tracked, block);
    }

    /** foundation-layout's ColumnScopeInstance (internal to the library) */
    public static androidx.compose.foundation.layout.ColumnScope columnScope() {
        return androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE;
    }

    /** foundation-layout's LayoutWeightElement(weight, fill) (internal to the library), a Modifier */
    public static Modifier layoutWeight(float weight, boolean fill) {
        return new androidx.compose.foundation.layout.LayoutWeightElement(weight, fill);
    }

    /** material3's LocalTypography (internal to the library) */
    public static androidx.compose.runtime.ProvidableCompositionLocal<androidx.compose.material3.Typography> localTypography() {
        return androidx.compose.material3.TypographyKt.getLocalTypography();
    }
}
