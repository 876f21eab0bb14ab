/*
 * Login-screen analytics events: two shared instances whose index picks the reported name, all
 * built with event code 4.
 */
package analytics3;

import app.analytics.AnalyticsMediaProperties;

//@formatter:off
public final class LoginEvent extends AnalyticsEvent {

    public static final LoginEvent
            FORGOT_PASSWORD = new LoginEvent(0),
            PAGEVIEW_LOGIN = new LoginEvent(1);

    public final int index;

    @Override
    public final String getEventName() {
        // Index 0 alone reports "Login_Forgot_Password"; any other index, such as 1 for
        // PAGEVIEW_LOGIN, reports "Pageview_Login".
        switch (this.index) {
            case 0:
                return "Login_Forgot_Password";
            default:
                return "Pageview_Login";
        }
    }

    @Override
    public AnalyticsMediaProperties getSource() {
        return null;
    }

    public LoginEvent(int index) {
        super(4);
        this.index = index;
    }
}
