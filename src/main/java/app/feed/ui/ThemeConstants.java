/*
 * Builds defaultTheme once, when the class loads, by wrapping NoOpComposable.emptyOverlay in a
 * t1.b_2 with the false flag.
 */
package app.feed.ui;

public abstract class ThemeConstants {
    public static final t1.b_2 defaultTheme;

    static {
        NoOpComposable footer = NoOpComposable.emptyFooter;
        new t1.b_2(footer, 2119997543, false);
        NoOpComposable overlay = NoOpComposable.emptyOverlay;
        defaultTheme = new t1.b_2(overlay, -734125391, false);
        NoOpComposable header = NoOpComposable.emptyHeader;
        new t1.b_2(header, 1437146664, false);
    }
}
