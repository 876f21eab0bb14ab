/*
 * Faculty-search analytics events: three shared instances built with event code 9, with each index
 * mapped to a reported name.
 */
package analytics3;

import app.analytics.AnalyticsMediaProperties;

//@formatter:off
public final class SearchFacultyEvent extends AnalyticsEvent {

    public static final SearchFacultyEvent
            FILTER_SCREEN_OPENED = new SearchFacultyEvent(0),
            FILTERS_CLEARED = new SearchFacultyEvent(1),
            TEXT_FIELD_FOCUSED = new SearchFacultyEvent(2);

    public final int index;

    @Override
    public final String getEventName() {
        // Indices 0 and 1 have their own names; index 2 and any other value fall to
        // "Search_Faculty_Text_Field_Focused".
        switch (this.index) {
            case 0:
                return "Search_Faculty_Filter_Screen_Opened";
            case 1:
                return "Search_Faculty_Filters_Cleared";
            default:
                return "Search_Faculty_Text_Field_Focused";
        }
    }

    @Override
    public AnalyticsMediaProperties getSource() {
        return null;
    }

    public SearchFacultyEvent(int index) {
        super(9);
        this.index = index;
    }
}
