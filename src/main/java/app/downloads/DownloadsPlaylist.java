/*
 * Defines the downloads playlist as a shared instance whose type is PLAYLIST. Every instance
 * equals every other and all share one constant hash, so equality never depends on the analytics
 * source passed in.
 */
package app.downloads;

import app.feed2.AnalyticsSources;

public final class DownloadsPlaylist extends PlaylistBase {
    public static final DownloadsPlaylist INSTANCE = new DownloadsPlaylist(AnalyticsSources.PLAYLIST);
    public static final String TAG = "DOWNLOADS";

    public DownloadsPlaylist(AnalyticsSources analyticsSources) {
        super(analyticsSources);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadsPlaylist)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -735719819;
    }

    public String toString() {
        return "DownloadsPlaylist";
    }
}
