package app.filters;

/**
 * An item that exposes a title and whether it is currently selected.
 */
public interface TitledItem {
    String getTitle();

    boolean isSelected();
}
