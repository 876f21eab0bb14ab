package app.playlist.ui;

import app.functions.Action;
import app.functions.ValueCallback;
import app.lang.Unit;
import com.lansano.rap.em.app.api.entities.FullMedia;

public final class MediaIdAction implements Action {
    public final boolean $mediaTaskLoading;
    public final ValueCallback $onMediaId;
    public final Action $onNoMedia;
    public final FullMedia $media;

    public MediaIdAction(boolean z, ValueCallback valueCallback, FullMedia fullMedia, Action action) {
        this.$mediaTaskLoading = z;
        this.$onMediaId = valueCallback;
        this.$media = fullMedia;
        this.$onNoMedia = action;
    }

    @Override
    public final Object invoke() {
        // When $mediaTaskLoading is true, the media id is passed on. Otherwise only $onNoMedia
        // runs and $media is never read.
        if (this.$mediaTaskLoading) {
            Long id = this.$media.getId();
            this.$onMediaId.invoke(id);
        } else {
            this.$onNoMedia.invoke();
        }
        return Unit.a;
    }
}
