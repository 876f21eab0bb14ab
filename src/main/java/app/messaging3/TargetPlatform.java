/*
 * Enumerates four target platforms with fixed numbers 0 to 3 that getNumber returns, where 0 is
 * the unknown operating system.
 */
package app.messaging3;

public enum TargetPlatform implements enums.NumberedEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);
    
    public final int value;

    TargetPlatform(int value) {
        this.value = value;
    }

    @Override // enums.NumberedEnum
    public final int getNumber() {
        return this.value;
    }
}
