/*
 * Defers a switch-row composable: it captures all of that row's arguments and, when invoked with a
 * Composer, forwards them with adjusted flags to CmeComposables.CmeSwitchRow.
 */
package app.account;

import app.functions.TwoArgAction;
import app.functions.ValueCallback;
import app.lang.VoidResult;
import androidx.compose.ui.Modifier;
import app.runtime.ChangedFlags;
import androidx.compose.runtime.Composer;

public final class DownloadInvoker implements TwoArgAction {
    public final Modifier session;
    public final String downloadId;
    public final long startPosition;
    public final long endPosition;
    public final boolean autoRetry;
    public final ValueCallback onComplete;
    public final int mode;
    public final int flags;

    public DownloadInvoker(Modifier modifier2, String str, long j, long j2, boolean z, ValueCallback valueCallback, int i, int i2) {
        this.session = modifier2;
        this.downloadId = str;
        this.startPosition = j;
        this.endPosition = j2;
        this.autoRetry = z;
        this.onComplete = valueCallback;
        // The constructor takes flags before mode (i, then i2). Flags are adjusted in invoke,
        // while mode is passed through unchanged as the last argument.
        this.flags = i;
        this.mode = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second a Number; the number is unboxed but
        // its value is not used.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int iU = ChangedFlags.update(this.flags | 1);
        CmeComposables.CmeSwitchRow(this.session, this.downloadId, this.startPosition, this.endPosition, this.autoRetry, this.onComplete, composer, iU, this.mode);
        return VoidResult.INSTANCE;
    }
}
