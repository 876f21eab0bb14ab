/*
 * Exposes ICON_STYLE, which wraps the shared CloseIconContent instance in a t1.b_2.
 */
package playlist.ui2;

import t1.b_2;

//@formatter:off
public abstract class ScreenStyles {

    public static final b_2 ICON_STYLE = new b_2(CloseIconContent.INSTANCE, -546763748, false);
}
