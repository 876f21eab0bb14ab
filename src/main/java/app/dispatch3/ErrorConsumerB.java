package app.dispatch3;

import media.MediaHelper;
import app.functional.g_2;

/**
 * Every kind does the same thing. The Throwable is ignored and MediaHelper.closeAll runs.
 */
public final class ErrorConsumerB implements g_2 {
    public final int kind;
    public final MediaHelper owner;

    public ErrorConsumerB(MediaHelper owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        // Kinds 0 to 7 and any other value behave identically. A null owner throws
        // NullPointerException from getClass first.
        switch (this.kind) {
            case 0:
                this.owner.getClass();
                MediaHelper.closeAll();
                return;
            case 1:
                this.owner.getClass();
                MediaHelper.closeAll();
                return;
            case 2:
                this.owner.getClass();
                MediaHelper.closeAll();
                return;
            case 3:
                this.owner.getClass();
                MediaHelper.closeAll();
                return;
            case 4:
                this.owner.getClass();
                MediaHelper.closeAll();
                return;
            case 5:
                this.owner.getClass();
                MediaHelper.closeAll();
                return;
            case 6:
                this.owner.getClass();
                MediaHelper.closeAll();
                return;
            case 7:
                this.owner.getClass();
                MediaHelper.closeAll();
                return;
            default:
                this.owner.getClass();
                MediaHelper.closeAll();
                return;
        }
    }
}
