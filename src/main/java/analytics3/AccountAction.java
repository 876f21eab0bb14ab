/*
 * Account-screen analytics events: five shared instances, each with a fixed index that
 * getEventName maps to the reported event name. Every instance passes event code 0 to
 * AnalyticsEvent, so getParams takes the base default branch.
 */
package analytics3;

import app.analytics.AnalyticsMediaProperties;

//@formatter:off
public final class AccountAction extends AnalyticsEvent {

    public static final AccountAction
            OPEN_CONTENT_SETTINGS = new AccountAction(0),
            LOG_OUT = new AccountAction(1),
            OPEN_PRIVACY_POLICY = new AccountAction(2),
            REFER_A_FRIEND = new AccountAction(3),
            OPEN_TERMS = new AccountAction(4);

    public final int index;

    @Override
    public final String getEventName() {
        // Any index other than 0 to 3 falls to the default, so new AccountAction(9) reports
        // "Open_Terms" just like OPEN_TERMS.
        switch (this.index) {
            case 0:
                return "Open_Content_Settings";
            case 1:
                return "Log_Out";
            case 2:
                return "Open_Privacy_Policy";
            case 3:
                return "Refer_A_Friend";
            default:
                return "Open_Terms";
        }
    }

    @Override
    public AnalyticsMediaProperties getSource() {
        return null;
    }

    public AccountAction(int index) {
        super(0);
        this.index = index;
    }
}
