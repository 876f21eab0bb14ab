/*
 * Defers a chapter action from a menu or button: when invoked, it builds a playback action from
 * the captured chapter and selection flag and hands it to onSelect. It then runs onDismiss and
 * returns Unit. caseIndex picks which action is built, and every value is fixed at construction.
 */
package app.feed.ui;

import com.lansano.rap.em.app.api.entities.FullChapter;

import app.functions.Action;
import app.functions.ValueCallback;
import app.playback.actions.ToggleChapterFavorite;
import app.playback.actions.UpdateChapterPlaybackStatus;
import kotlin.Unit;

public final class ChapterOpenLambda implements Action {
    /**
     * 0 dispatches ToggleChapterFavorite; any other value, negative ones included, dispatches
     * UpdateChapterPlaybackStatus.
     */
    public final int caseIndex;
    public final ValueCallback onSelect;
    public final FullChapter chapter;
    public final boolean isSelected;
    public final Action onDismiss;

    public ChapterOpenLambda(ValueCallback onSelect, FullChapter chapter, boolean isSelected, Action onDismiss, int caseIndex) {
        this.caseIndex = caseIndex;
        this.onSelect = onSelect;
        this.chapter = chapter;
        this.isSelected = isSelected;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        Action action = this.onDismiss;
        ValueCallback valueCallback = this.onSelect;
        switch (i) {
            case 0:
                valueCallback.invoke(new ToggleChapterFavorite(this.chapter, this.isSelected));
                // onDismiss runs only after onSelect returns normally, so an exception thrown by
                // onSelect means the dismissal never happens.
                action.invoke();
                return unit;
            default:
                valueCallback.invoke(new UpdateChapterPlaybackStatus(this.chapter, this.isSelected));
                action.invoke();
                return unit;
        }
    }
}
