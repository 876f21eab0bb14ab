/*
 * Shared provider whose a() returns the color constant t_2.d.
 */
package app.ui3;

import e2.t_2;
import e2.u_2;

public final class DefaultColorProvider implements u_2 {
    public static final DefaultColorProvider INSTANCE = new DefaultColorProvider();

    @Override // e2.u_2
    public final long a() {
        int i = t_2.i;
        return t_2.d;
    }
}
