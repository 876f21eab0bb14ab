/*
 * Pre-built composable content objects. Each wraps a content lambda with a fixed integer key and
 * false as its third argument, and each is created once at class load and then shared.
 */
package app.playback;

import app.compose.ComposableContent;

public abstract class ComposableLambdas {
    public static final ComposableContent closeButtonLambda = new ComposableContent(ScreenTitleContent.INSTANCE, 1636823270, false);
    public static final ComposableContent playButtonLambda = new ComposableContent(TextButtonLabel.FIRST_LABEL, 2084549331, false);
    public static final ComposableContent pauseButtonLambda = new ComposableContent(TextButtonLabel.LAST_LABEL, 410113852, false);
}
