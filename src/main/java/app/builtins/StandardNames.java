/*
 * Shares two prebuilt Name identifiers, each created once when the class loads.
 */
package app.builtins;

import names.Name;

public abstract class StandardNames {
    public static final Name GET_FIRST = Name.identifier("getFirst");
    public static final Name GET_LAST = Name.identifier("getLast");
}
