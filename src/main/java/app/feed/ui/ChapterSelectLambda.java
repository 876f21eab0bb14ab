/*
 * Defers a playlist action on a chapter: invoking it wraps the captured chapter and subtitle in an
 * add or remove action and passes that to onSelect. It then calls onDismiss and returns Unit. All
 * inputs are final fields set once by the constructor.
 */
package app.feed.ui;

import com.lansano.rap.em.app.api.entities.FullChapter;

import app.functions.Action;
import app.functions.ValueCallback;
import app.playback.actions.AddChapterToPlaylist;
import app.playback.actions.RemoveChapterFromPlaylist;
import kotlin.Unit;

public final class ChapterSelectLambda implements Action {
    /**
     * 0 adds the chapter to a playlist; any index other than 0 takes the removal path.
     */
    public final int caseIndex;
    public final ValueCallback onSelect;
    public final FullChapter chapter;
    public final String subtitle;
    public final Action onDismiss;

    public ChapterSelectLambda(ValueCallback onSelect, FullChapter chapter, String subtitle, Action onDismiss, int caseIndex) {
        this.caseIndex = caseIndex;
        this.onSelect = onSelect;
        this.chapter = chapter;
        this.subtitle = subtitle;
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
                valueCallback.invoke(new AddChapterToPlaylist(this.chapter, this.subtitle));
                // Dismissal follows the dispatch and runs only if onSelect returns without
                // throwing.
                action.invoke();
                return unit;
            default:
                valueCallback.invoke(new RemoveChapterFromPlaylist(this.chapter, this.subtitle));
                action.invoke();
                return unit;
        }
    }
}
