/*
 * Turns a tap on a chapter into an action. The stored callback receives a share or play action
 * built from the chapter, then the follow-up callback runs, and the kind fixed at construction
 * picks which action is built.
 */
package app.feed.ui;

import com.lansano.rap.em.app.api.entities.FullChapter;

import app.playback.actions.PlayChapter;
import app.playback.actions.ShareChapter;

public final class ChapterActionInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 block;
    public final FullChapter chapter;
    public final kotlin.jvm.functions.Function0 next;

    public ChapterActionInvoker(kotlin.jvm.functions.Function1 block, FullChapter chapter, kotlin.jvm.functions.Function0 next, int kind) {
        this.kind = kind;
        this.block = block;
        this.chapter = chapter;
        this.next = next;
    }

    @Override
    public final Object invoke() {
        // Kind 0 shares, and every other value, negative ones included, plays. The action always
        // reaches block before next runs, so if block throws, next is skipped.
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
