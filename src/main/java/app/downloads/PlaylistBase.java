/*
 * Base for playlists that holds the analytics source given at construction.
 */
package app.downloads;

import app.feed2.AnalyticsSources;

public abstract class PlaylistBase {
    public final AnalyticsSources type;

    public PlaylistBase(AnalyticsSources analyticsSources) {
        this.type = analyticsSources;
    }
}
