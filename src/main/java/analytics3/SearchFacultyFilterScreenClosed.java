/*
 * Analytics event for closing the faculty filter screen, carrying the selected faculty list and
 * the text-field value. getParams reports both under their own keys instead of going through the
 * base class switch, and equals and hashCode are built from the same two fields.
 */
package analytics3;

import app.analytics.AnalyticsMediaProperties;
import java.util.ArrayList;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

//@formatter:off
public final class SearchFacultyFilterScreenClosed extends AnalyticsEvent {

    public final ArrayList faculty;
    public final String textFieldValue;

    @Override
    public final String getEventName() {
        return "Search_Faculty_Filter_Screen_Closed";
    }

    @Override
    public AnalyticsMediaProperties getSource() {
        return null;
    }

    @Override
    public final Map<String, Object> getParams() {
        return MapsKt.mapOf(
                new Pair<>("faculty", this.faculty),
                new Pair<>("text_field_value", this.textFieldValue)
        );
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SearchFacultyFilterScreenClosed) {
                SearchFacultyFilterScreenClosed that = (SearchFacultyFilterScreenClosed)other;
                // The faculty lists are compared by element equality and the text values by String
                // equality; both must match.
                if (this.faculty.equals(that.faculty) && this.textFieldValue.equals(that.textFieldValue)) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int result = this.faculty.hashCode();
        // Standard 31-multiplier combination: an empty faculty list hashes to 1 and the text "a"
        // to 97, which gives 31 * 1 + 97 = 128.
        int hash = (result * 31 + this.textFieldValue.hashCode());
        return hash;
    }

    @Override
    public final String toString() {
        return "SearchFacultyFilterScreenClosed(faculty=" + this.faculty + ", textFieldValue=" + this.textFieldValue + ')';
    }

    /**
     * The parameters arrive as text value first and faculty second, the reverse of the field
     * order; both are stored as given, with event code 9 as in SearchFacultyEvent.
     */
    public SearchFacultyFilterScreenClosed(String textFieldValue, ArrayList faculty) {
        super(9);
        this.faculty = faculty;
        this.textFieldValue = textFieldValue;
    }
}
