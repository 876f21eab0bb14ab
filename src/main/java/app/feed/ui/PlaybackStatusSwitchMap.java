/*
 * Maps each PlayBackStatus ordinal to a small int: PAUSED to 1, COMPLETE to 2, and all others to
 * 0.
 */
package app.feed.ui;

import com.lansano.rap.em.app.api.entities.PlayBackStatus;

public abstract class PlaybackStatusSwitchMap {
    public static final int[] $SwitchMap$com$lansano$rap$em$app$api$entities$PlayBackStatus;

    static {
        int[] statusMap = new int[PlayBackStatus.values().length];
        // Each entry sits in its own try, so a constant missing at run time leaves its slot at 0
        // without stopping the class from loading.
        try {
            statusMap[PlayBackStatus.PAUSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[PlayBackStatus.COMPLETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$lansano$rap$em$app$api$entities$PlayBackStatus = statusMap;
    }
}
