/*
 * Enumerates four message types with fixed numbers 0 to 3 that getNumber returns, where 0 marks an
 * unknown type.
 */
package app.messaging3;

public enum MessageType implements enums.NumberedEnum {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);
    
    public final int value;

    MessageType(int value) {
        this.value = value;
    }

    @Override // enums.NumberedEnum
    public final int getNumber() {
        return this.value;
    }
}
