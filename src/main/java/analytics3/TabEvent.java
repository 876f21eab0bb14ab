/*
 * Tab-selection analytics events: three shared instances built with event code 10, whose index
 * maps to the reported tab name.
 */
package analytics3;

import app.analytics.AnalyticsMediaProperties;

//@formatter:off
public final class TabEvent extends AnalyticsEvent {

    public static final TabEvent
            LIBRARY_TAB = new TabEvent(0),
            PROFILE_TAB = new TabEvent(1),
            SEARCH_TAB = new TabEvent(2);

    public final int index;

    @Override
    public final String getEventName() {
        // Index 2 and any unlisted index report "Search_Tab".
        switch (this.index) {
            case 0:
                return "Library_Tab";
            case 1:
                return "Profile_Tab";
            default:
                return "Search_Tab";
        }
    }

    @Override
    public AnalyticsMediaProperties getSource() {
        return null;
    }

    public TabEvent(int index) {
        super(10);
        this.index = index;
    }
}
