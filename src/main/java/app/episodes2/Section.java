/*
 * Abstract titled group of items; subclasses supply both the title and the list.
 */
package app.episodes2;

import java.util.List;

public abstract class Section {
    public abstract List<Object> getItems();

    public abstract String getTitle();
}
