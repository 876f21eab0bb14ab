/*
 * A single analytics event reported as "CME_Dashboard_Callout_Clicked", offered as a shared
 * instance built with event code 1.
 */
package analytics3;

import app.analytics.AnalyticsMediaProperties;

public final class CmeDashboardCalloutClicked extends AnalyticsEvent {

    public static final CmeDashboardCalloutClicked CME_DASHBOARD_CALLOUT_CLICKED = new CmeDashboardCalloutClicked(1);

    public CmeDashboardCalloutClicked(int eventCode) {
        super(eventCode);
    }

    @Override
    public AnalyticsMediaProperties getSource() {
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CmeDashboardCalloutClicked)) {
            return false;
        }
        // Any two instances are equal whatever their event codes, which matches the constant
        // hashCode, so all instances act as the same key in maps and sets.
        return true;
    }

    @Override
    public final int hashCode() {
        return 228146342;
    }

    @Override
    public final String toString() {
        return "CmeDashboardCalloutClicked";
    }

    @Override
    public final String getEventName() {
        return "CME_Dashboard_Callout_Clicked";
    }
}
