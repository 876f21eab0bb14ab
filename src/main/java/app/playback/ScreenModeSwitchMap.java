/*
 * Builds an int table indexed by PlayerStatus ordinal that maps ordinals 0, 1 and 2 to 1, 2 and 3;
 * any further ordinal stays 0. Each store has its own NoSuchFieldError guard, so one skipped store
 * does not prevent the others.
 */
package app.playback;

import app.downloads.PlayerStatus;

// Ordinal lookup table for switches over PlayerStatus.
public abstract class ScreenModeSwitchMap {
    public static final int[] $SwitchMap$app$downloads$PlayerStatus;

    static {
        int[] is = new int[PlayerStatus.values().length];
        try {
            PlayerStatus status = PlayerStatus.HIDDEN;
            is[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PlayerStatus status = PlayerStatus.HIDDEN;
            is[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            PlayerStatus status = PlayerStatus.HIDDEN;
            is[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$downloads$PlayerStatus = is;
    }
}
