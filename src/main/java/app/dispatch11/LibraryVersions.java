/*
 * Builds a space-separated "name/version" string from two sources: a fixed set of versions joined
 * once in the constructor, and the TypedDispatcher's versions set, which value() snapshots under
 * that set's own monitor on every call. Entries added to the store later therefore show up in
 * later results.
 */
package app.dispatch11;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersions {
    public final TypedDispatcher store;
    public final String versionString;

    /**
     * Writes libraryName, '/', version for each entry in iteration order, with one space between
     * entries and none trailing: {a/1, b/2} gives "a/1 b/2", and an empty set gives "".
     */
    public static String joinVersions(Set<LibraryVersion> versions) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = versions.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb.append(next.libraryName);
            sb.append('/');
            sb.append(next.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public LibraryVersions(Set<LibraryVersion> staticVersions, TypedDispatcher store) {
        this.versionString = joinVersions(staticVersions);
        this.store = store;
    }

    public final String value() {
        String result = this.versionString;
        TypedDispatcher store = this.store;
        Set<LibraryVersion> set;
        // The lock is held only while copying. The wrapper is over a copy of the set, not a live view.
        synchronized ((HashSet) store.versions) {
            set = Collections.unmodifiableSet(new HashSet<LibraryVersion>((HashSet<LibraryVersion>) store.versions));
        }
        // With no store entries the fixed string is returned unchanged; otherwise a space joins
        // the two parts, so an empty fixed string with store entry b/2 yields " b/2".
        if (set.isEmpty()) {
            return result;
        }
        StringBuilder sb = new StringBuilder().append(result).append(' ');
        Set<LibraryVersion> current;
        synchronized ((HashSet) store.versions) {
            current = set;
        }
        return sb.append(joinVersions(current)).toString();
    }
}
