/*
 * Checks what AnalyticsTracker passes to a real Amplitude client. Each test builds a client aimed
 * at a local address and adds a Before plugin that records every event. It wraps that client in
 * the tracker, then polls the recorded list until an event of the expected type arrives or ten
 * seconds pass. One test checks a plain action's empty properties; the other checks the identify
 * event's setOnce, set and unset operations.
 */
package app.analytics2

import analytics3.AccountAction
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.profile.model.AccountId
import app.profile.model.AppInstallDate
import app.profile.model.Edition
import app.profile.model.LoginStatusEvent
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.concurrent.CopyOnWriteArrayList

/** What the tracker hands the real Amplitude client: events with their properties, and the identify. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTrackerTest {

    /**
     * The plugin writes to this list and the polling loop reads it, possibly from different
     * threads, so it is a copy-on-write list.
     */
    private val seen = CopyOnWriteArrayList<BaseEvent>()

    private fun tracker(): AnalyticsTracker {
        val amplitude = Amplitude(
            Configuration(apiKey = "local", context = ApplicationProvider.getApplicationContext(), serverUrl = "http://127.0.0.1:9/")
        )
        // A Before plugin sees each event before later stages do; returning the event unchanged
        // lets it continue.
        amplitude.add(object : Plugin {
            override val type = Plugin.Type.Before
            override lateinit var amplitude: com.amplitude.core.Amplitude
            override fun execute(event: BaseEvent): BaseEvent { seen += event; return event }
        })
        return AnalyticsTracker(amplitude)
    }

    /**
     * Checks every 20 ms for up to 10 000 ms and returns the first recorded event of that type; if
     * none arrives, it fails with AssertionError.
     */
    private fun await(eventType: String): BaseEvent {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            seen.firstOrNull { it.eventType == eventType }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no $eventType event reached the client")
    }

    @Test
    fun eventsGoOutUnderTheirNameWithTheirProperties() {
        tracker().trackEvent(AccountAction.LOG_OUT)
        assertEquals(emptyMap<String, Any>(), await("Log_Out").eventProperties.orEmpty())
    }

    @Test
    fun profilePropertiesAreSetOnceOrSetAndPersonalDetailsUnset() {
        // Noon at UTC+2 is 10:00 UTC, which is why the setOnce value is expected in the Z-suffixed
        // UTC form.
        val installed = ZonedDateTime.of(2024, 5, 1, 12, 0, 0, 0, ZoneOffset.ofHours(2))
        tracker().trackEvents(AppInstallDate(installed), AccountId("1001"), Edition("md"), LoginStatusEvent(true))
        @Suppress("UNCHECKED_CAST")
        val operations = await("\$identify").userProperties!!.mapValues { it.value as Map<String, Any?> }
        assertEquals("2024-05-01T10:00Z", operations["\$setOnce"]!!["app_install_date"])
        assertEquals(mapOf("id" to "1001", "edition" to "md", "logged_in" to true), operations["\$set"])
        // containsAll lets the tracker unset further keys without failing the test.
        assertTrue(operations["\$unset"]!!.keys.containsAll(listOf("email", "first_name", "last_name")))
    }
}
