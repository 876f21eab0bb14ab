/*
 * Holds one shared ComposableLambda, created once at class load from ContentLambda.INSTANCE, so
 * every caller reuses that same instance.
 */
package app.dispatch3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ContentHolder {
    public static final ComposableLambda CONTENT = ComposableLambdaKt.composableLambdaInstance(1812616995, false, ContentLambda.INSTANCE);
}
