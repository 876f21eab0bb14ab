/*
 * Captures every argument of EpisodeUiKt.ChapterItem so the same chapter row can be composed again
 * later. invoke takes the Composer it is given, builds a changed mask and forwards all twenty-five
 * captured values in constructor order. Apart from that mask nothing is derived; the fields are
 * final and only copied through, so a change to ChapterItem's parameter list has to be mirrored in
 * the fields, the constructor and the call.
 */
package app.feed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import com.lansano.rap.em.app.api.entities.AppUiTheme;
import com.lansano.rap.em.app.api.entities.FullChapter;
import com.lansano.rap.em.app.api.entities.User;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Lambda Callback Class: ChapterLambda
public final class ChapterLambda implements Function2 {
    public final Modifier modifier;
    public final f0.e1 padding;
    /**
     * Compose colours travel as packed long values, so this is passed through unchanged rather
     * than as a Color object.
     */
    public final long color;
    public final AppUiTheme theme;
    public final String title;
    public final FullChapter chapter;
    public final User user;
    public final String subtitle;
    public final String description;
    public final int position;
    public final boolean isSelected;
    public final boolean isPlaying;
    public final boolean isCompleted;
    public final boolean isLocked;
    public final Integer progress;
    public final float progressFraction;
    public final boolean showArtwork;
    public final boolean showTitle;
    public final boolean showSubtitle;
    public final boolean showDuration;
    public final boolean showProgress;
    public final boolean showMenu;
    public final boolean showDivider;
    public final Function1 onClick;
    public final Function1 onMenuClick;

    public ChapterLambda(Modifier modifier, f0.e1 padding, long color, AppUiTheme theme, String title, FullChapter chapter, User user, String subtitle, String description, int position, boolean isSelected, boolean isPlaying, boolean isCompleted, boolean isLocked, Integer progress, float progressFraction, boolean showArtwork, boolean showTitle, boolean showSubtitle, boolean showDuration, boolean showProgress, boolean showMenu, boolean showDivider, Function1 onClick, Function1 onMenuClick, int flags) {
        this.modifier = modifier;
        this.padding = padding;
        this.color = color;
        this.theme = theme;
        this.title = title;
        this.chapter = chapter;
        this.user = user;
        this.subtitle = subtitle;
        this.description = description;
        this.position = position;
        this.isSelected = isSelected;
        this.isPlaying = isPlaying;
        this.isCompleted = isCompleted;
        this.isLocked = isLocked;
        this.progress = progress;
        this.progressFraction = progressFraction;
        this.showArtwork = showArtwork;
        this.showTitle = showTitle;
        this.showSubtitle = showSubtitle;
        this.showDuration = showDuration;
        this.showProgress = showProgress;
        this.showMenu = showMenu;
        this.showDivider = showDivider;
        this.onClick = onClick;
        this.onMenuClick = onMenuClick;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // ChapterItem composes into this Composer, which the caller of invoke supplies.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Uses the constant 1 rather than a captured mask, so every call starts from the same
        // changed value.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // The order must match ChapterItem's declaration exactly; many neighbours share a type
        // (Strings, booleans, the two Function1 callbacks), so a swap would still compile but wire
        // the wrong value.
        EpisodeUiKt.ChapterItem(this.modifier, this.padding, this.color, this.theme, this.title, this.chapter, this.user, this.subtitle, this.description, this.position, this.isSelected, this.isPlaying, this.isCompleted, this.isLocked, this.progress, this.progressFraction, this.showArtwork, this.showTitle, this.showSubtitle, this.showDuration, this.showProgress, this.showMenu, this.showDivider, this.onClick, this.onMenuClick, composer, changed);
        return Unit.INSTANCE;
    }
}
