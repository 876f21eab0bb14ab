/*
 * Serves as a Dagger factory for two dialogs. Each get builds a new instance:
 * DownloadProgressDialog for kind 0 and PlaybackSpeedDialog for any other kind. Both are given the
 * ViewModelProviderFactory that provider returns.
 */
package app.dispatch3;

import com.lansano.rap.em.app.download.DownloadProgressDialog;
import com.lansano.rap.em.app.player.PlaybackSpeedDialog;
import app.di2.ViewModelProviderFactory;
import dagger.internal.Factory;
import fp.c_2;

public final class DialogProvider implements Factory<Object> {
    public final int kind;
    public final c_2 provider;

    public DialogProvider(c_2 provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new DownloadProgressDialog((ViewModelProviderFactory) this.provider.get());
            default:
                return new PlaybackSpeedDialog((ViewModelProviderFactory) this.provider.get());
        }
    }
}
