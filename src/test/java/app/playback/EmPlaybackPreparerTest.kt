/*
 * Checks that playing a chapter produces a Playback_Begin analytics event that carries that
 * chapter's id. A Before-type plugin on the tracker's Amplitude client records every event it
 * sees. It records into a CopyOnWriteArrayList, so events added off the main thread can be read
 * safely while idleUntil polls. The player then plays episode 101's queue from chapter 10111, and
 * the main looper runs until the begin event shows up.
 */
package app.playback

import app.analytics2.AnalyticsTracker
import app.downloads.EpisodeItem
import app.queue.InClauseBuilder
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.core.EmrapApplication
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitFirst
import testsupport.connectedPlayer
import testsupport.idleUntil
import testsupport.signedInRepository

/** The playback analytics that MainActivity starts: a chapter that begins to play is reported as begun. */
@RunWith(RobolectricTestRunner::class)
class EmPlaybackPreparerTest {
    @Test
    fun aChapterThatPlaysIsReportedAsBegun() {
        val repository = signedInRepository()
        val user = repository.observeAll().awaitFirst() as User
        val episode = repository.observeEpisode("101").awaitFirst() as Episode
        val seen = CopyOnWriteArrayList<BaseEvent>()
        val tracker = EmrapApplication.component.analyticsClientProvider.get() as AnalyticsTracker
        tracker.amplitudeClient.add(object : Plugin {
            override val type = Plugin.Type.Before
            override lateinit var amplitude: com.amplitude.core.Amplitude
            override fun execute(event: BaseEvent): BaseEvent { seen += event; return event }
        })
        val (player, service) = connectedPlayer()
        // Read only for its side effect: it obtains the component's playback analytics before play
        // is called.
        EmrapApplication.component.playbackAnalytics
        player.play(InClauseBuilder.episodeQueue(episode, user), EpisodeItem(episode.id), 10111L, user, emptyList())
        idleUntil { seen.any { it.eventType == "Playback_Begin" } }
        val begun = seen.firstOrNull { it.eventType == "Playback_Begin" }
        // media_id sits inside the nested Media map. When the cast or the lookup yields nothing,
        // the message prints all the properties.
        assertTrue(begun?.eventProperties.toString(), (begun?.eventProperties?.get("Media") as? Map<*, *>)?.get("media_id") == 10111L)
        // Tears down the player service that connectedPlayer returned, so it does not outlive the
        // test.
        service.destroy()
    }
}
