/*
 * Holds an int table indexed by AnalyticsSources ordinal. Only ordinal 1 maps to 1 and all other
 * entries stay 0, so a switch using the table matches just one constant.
 */
package app.downloads;

import kotlin.enums.EnumEntries;
import app.feed2.AnalyticsSources;

// Ordinal lookup table for switches over AnalyticsSources.
public abstract class DownloadStateSwitchMap {
    public static final int[] $SwitchMap$app$feed2$AnalyticsSources;

    static {
        int[] is = new int[AnalyticsSources.values().length];
        try {
            EnumEntries entries = AnalyticsSources.getEntries();
            is[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$feed2$AnalyticsSources = is;
    }
}
