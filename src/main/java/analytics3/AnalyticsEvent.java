/*
 * Base for the analytics events here: a subclass fixes an integer event code at construction, and
 * getParams uses that code to decide whether the media properties from getSource are reported.
 */
package analytics3;

import app.analytics.AnalyticsMediaProperties;
import app.events.BaseEvent;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Parent class for analytics events.
 */
public abstract class AnalyticsEvent extends BaseEvent {

    public final int eventCode;

    public AnalyticsMediaProperties getSource() { return null; }

    public AnalyticsEvent(int eventCode) {
        super(12);
        this.eventCode = eventCode;
    }

    @Override
    public Map<String, Object> getParams() {
        // Codes 6 and 7 share one branch that returns a single "Media" entry; every other code
        // keeps BaseEvent's parameters.
        switch (eventCode) {
            // these event codes report their media properties
            case 6:

            case 7:
                return MapsKt.mapOf(
                        new Pair<>("Media", mediaParams(getSource()))
                );

            default:
                return super.getParams();
        }
    }
}
