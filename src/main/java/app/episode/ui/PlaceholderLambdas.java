/*
 * Holds one shared ComposableLambda, created once from RetryButtonContent.INSTANCE with a fixed
 * key and tracking turned off.
 */
package app.episode.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PlaceholderLambdas {
	public static final ComposableLambda placeholderLambda = ComposableLambdaKt.composableLambdaInstance(-223203489, false, RetryButtonContent.INSTANCE);
}
