package analytics3

import app.analytics.AnalyticsMediaProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The names and properties that analytics events carry to the tracker. */
class AnalyticsEventPropertiesTest {

    private val media = AnalyticsMediaProperties(
        mediaId = 7, mediaType = "audio", seriesType = "em", episodeTitle = "Episode", chapterTitle = "Chapter",
        playlistTitle = null, duration = 300, currentPoint = 12.5, percentageCompleted = 4, status = "started",
        size = "1.5 KB", isDailyDose = false
    )

    @Test
    fun mediaPropertiesGoOutUnderTheirJsonKeys() {
        val params = AddChapterToFavoriteEvent(media).params
        assertEquals("Add_Favorite", AddChapterToFavoriteEvent(media).eventName)
        @Suppress("UNCHECKED_CAST")
        val sent = params["Media"] as Map<String, Any?>
        assertEquals(7L, sent["media_id"])
        assertEquals("Chapter", sent["chapter_title"])
        assertEquals(12.5, sent["current_point"])
        assertEquals("landscape", sent["formats_available"])
        assertTrue(sent.containsKey("playlist_title") && sent["playlist_title"] == null)
    }

    @Test
    fun playerEventsSendTheirMediaThroughTheEventCode() {
        // Category 7 player events expose their media as the source; the base class nests it.
        val pause = PausePlayer(media)
        assertEquals("Pause_Player", pause.eventName)
        assertEquals(setOf("Media"), pause.params.keys)
        // Other codes send only their own parameters.
        assertEquals(emptyMap<String, Any>(), AccountAction.LOG_OUT.params)
        assertEquals("Log_Out", AccountAction.LOG_OUT.eventName)
    }

    @Test
    fun eventsWithTheirOwnParameters() {
        val hero = Hero("Listen", "audio", "New", "Hear it", "em", "app://episode/1")
        assertEquals("Messaging_Spot_Clicked", hero.eventName)
        assertEquals("Hero Feature", hero.params["messaging_spot_type"])
        val playlist = OpenPlaylist("Favorites", 3, isAdminGenerated = true, adminGeneratedPlaylistType = null)
        assertEquals(3, playlist.params["item_count"])
        assertTrue(playlist.params.containsKey("admin_generated_playlist_type"))
    }
}
