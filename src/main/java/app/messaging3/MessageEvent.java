/*
 * Enumerates three message events, each with a fixed number that getNumber returns, where 0 stands
 * for an unknown event.
 */
package app.messaging3;

public enum MessageEvent implements enums.NumberedEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);
    
    public final int number;

    MessageEvent(int number) {
        this.number = number;
    }

    @Override // enums.NumberedEnum
    public final int getNumber() {
        return this.number;
    }
}
