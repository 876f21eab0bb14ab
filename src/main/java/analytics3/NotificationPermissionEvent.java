/*
 * Notification-permission analytics events: five shared instances, each built with event code 2,
 * whose index getEventName maps to the reported name.
 */
package analytics3;

import app.analytics.AnalyticsMediaProperties;

//@formatter:off
public final class NotificationPermissionEvent extends AnalyticsEvent {

    public static final NotificationPermissionEvent
            CANCEL_RATIONALE_FIRST = new NotificationPermissionEvent(0),
            CANCEL_RATIONALE_SECOND = new NotificationPermissionEvent(1),
            DENY_PERMISSION = new NotificationPermissionEvent(2),
            GRANT_PERMISSION = new NotificationPermissionEvent(3),
            SHOW_REQUEST = new NotificationPermissionEvent(4);

    public final int index;

    @Override
    public final String getEventName() {
        // Indices 0 and 1 both report "Cancel_Notification_Rationale", so the two rationale-cancel
        // instances differ only by index and not by name; index 4 and any index above it report
        // "Show_Notification_Request".
        switch (this.index) {
            case 0:
                return "Cancel_Notification_Rationale";
            case 1:
                return "Cancel_Notification_Rationale";
            case 2:
                return "Deny_Notifications_Permission";
            case 3:
                return "Grant_Notifications_Permission";
            default:
                return "Show_Notification_Request";
        }
    }

    @Override
    public AnalyticsMediaProperties getSource() {
        return null;
    }

    public NotificationPermissionEvent(int index) {
        super(2);
        this.index = index;
    }
}
