/*
 * Exposes one EpisodeMediaMigration, built once at class load and shared by every reader.
 */
package app.defaults;

public abstract class Defaults {
    public static final EpisodeMediaMigration DEFAULT_RANGE = new EpisodeMediaMigration(1, 2);
}
