package app.filters;

/**
 * An item that exposes a title and whether it is currently available.
 */
public interface TitledItem {
    String getTitle();

    boolean isAvailable();
}
