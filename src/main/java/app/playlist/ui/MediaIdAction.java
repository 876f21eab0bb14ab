/*
 * Zero-argument callback that routes to one of two captured callbacks, depending on a flag fixed
 * at construction.
 */
package app.playlist.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.lansano.rap.em.app.api.entities.FullMedia;

public final class MediaIdAction implements Function0<Unit> {
    public final boolean $mediaTaskLoading;
    public final Function1 $onMediaId;
    public final Function0 $onNoMedia;
    public final FullMedia $media;

    public MediaIdAction(boolean z, Function1 valueCallback, FullMedia fullMedia, Function0 action) {
        this.$mediaTaskLoading = z;
        this.$onMediaId = valueCallback;
        this.$media = fullMedia;
        this.$onNoMedia = action;
    }

    @Override
    public final Unit invoke() {
        // When the flag is true, the media's id as returned by getId is handed to $onMediaId;
        // otherwise $onNoMedia runs and the media is not read at all.
        if (this.$mediaTaskLoading) {
            Long id = this.$media.getId();
            this.$onMediaId.invoke(id);
        } else {
            this.$onNoMedia.invoke();
        }
        return Unit.INSTANCE;
    }
}
