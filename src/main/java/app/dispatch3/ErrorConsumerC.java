package app.dispatch3;

import media.MediaHelper;
import app.functional.g_2;

/**
 * Every kind does the same thing. The Throwable passed in is ignored and MediaHelper.closeAll
 * runs.
 */
public final class ErrorConsumerC implements g_2 {
    public final int kind;
    public final MediaHelper owner;

    public ErrorConsumerC(MediaHelper owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        // Kinds 0 to 16 and any other value behave identically, so adding a kind changes nothing
        // unless it gets its own case. A null owner throws NullPointerException from getClass
        // before closeAll is reached.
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
            case 8:
                this.owner.getClass();
                MediaHelper.closeAll();
                return;
            case 9:
                this.owner.getClass();
                MediaHelper.closeAll();
                return;
            case 10:
                this.owner.getClass();
                MediaHelper.closeAll();
                return;
            case 11:
                this.owner.getClass();
                MediaHelper.closeAll();
                return;
            case 12:
                this.owner.getClass();
                MediaHelper.closeAll();
                return;
            case 13:
                this.owner.getClass();
                MediaHelper.closeAll();
                return;
            case 14:
                this.owner.getClass();
                MediaHelper.closeAll();
                return;
            case 15:
                this.owner.getClass();
                MediaHelper.closeAll();
                return;
            case 16:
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
