/*
 * A single analytics event reported as "CME_Web_Push_Banner_Clicked", offered as a shared instance
 * built with event code 1.
 */
package analytics3;

import app.analytics.AnalyticsMediaProperties;

public final class CmeWebPushBannerClicked extends AnalyticsEvent {

    public static final CmeWebPushBannerClicked CME_WEB_PUSH_BANNER_CLICKED = new CmeWebPushBannerClicked(1);

    public CmeWebPushBannerClicked(int eventCode) {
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
        if (!(other instanceof CmeWebPushBannerClicked)) {
            return false;
        }
        // Any two instances are equal whatever their event codes, which matches the constant
        // hashCode, so all instances act as the same key in maps and sets.
        return true;
    }

    @Override
    public final int hashCode() {
        return -311035854;
    }

    @Override
    public final String toString() {
        return "CmeWebPushBannerClicked";
    }

    @Override
    public final String getEventName() {
        return "CME_Web_Push_Banner_Clicked";
    }
}
