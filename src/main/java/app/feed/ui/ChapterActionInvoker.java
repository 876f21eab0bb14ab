package app.feed.ui;

import com.lansano.rap.em.app.api.entities.FullChapter;

import app.playback.actions.PlayChapter;
import app.playback.actions.ShareChapter;

/**
 * Kind 0 shares the chapter and every other kind plays it. Either way the action is sent to block
 * before next runs.
 */
public final class ChapterActionInvoker implements hr.a_2 {
    public final int kind;
    public final hr.k block;
    public final FullChapter chapter;
    public final hr.a_2 next;

    public ChapterActionInvoker(hr.k block, FullChapter chapter, hr.a_2 next, int kind) {
        this.kind = kind;
        this.block = block;
        this.chapter = chapter;
        this.next = next;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.block.invoke(new ShareChapter(chapter));
                next.invoke();
                break;
            default:
                this.block.invoke(new PlayChapter(chapter));
                next.invoke();
                break;
        }
        return tq.b0_2.a;
    }
}
