/*
 * Captures the arguments of one of two feed composables so they can be run later with only a
 * Composer and a changed value. The first constructor sets caseIndex to 0 and targets
 * FeedItemScreens.feedItemRow; the second sets it to 1 and targets FeedItemViews.ChapterCarousel.
 * The two targets take different argument types, so three Object fields are shared between them
 * and invoke casts them back by case. Each instance therefore only works with the branch matching
 * the constructor that built it.
 */
package app.feed.ui;

import com.lansano.rap.em.app.api.entities.Playlist;

import java.util.List;
import java.util.Map;

import f0.InnerPadding;
import f0.ModifierChain;
import hr.TwoArgAction;
import hr.ValueCallback;
import l1.ChangedFlags;
import l1.Composer;
import app.feed2.FeedItemDto;
import tq.Unit;
import app.downloads.PlayerState;
import x1.Modifier2;

public final class PlaylistComposable implements TwoArgAction {
    /**
     * Set only by the constructors, to 0 for the padding/playlist form or 1 for the list/carousel
     * form; invoke treats any value other than 0 as the carousel form.
     */
    public final int caseIndex;
    public final Modifier2 modifier;
    public final FeedItemDto item;
    public final long color;
    public final boolean isLoading;
    public final boolean isEditable;
    public final Map extras;
    public final PlayerState loader;
    public final ValueCallback onClick;
    /**
     * Holds the InnerPadding in case 0 and the chapter List in case 1.
     */
    public final Object items;
    /**
     * Holds a Map in case 0 and a ModifierChain in case 1.
     */
    public final Object map;
    /**
     * Holds the Playlist in case 0 and the content TwoArgAction in case 1.
     */
    public final Object playlistOrMap;
    public final int changedBits;
    public final int changedBits2;

    public PlaylistComposable(
            Modifier2 modifier, InnerPadding padding, long color, FeedItemDto item, Map extras, PlayerState loader,
            Playlist playlist, Map map, boolean isLoading, boolean isEditable, ValueCallback onClick, int changedBits,
            int changedBits2) {
        this.caseIndex = 0;
        this.modifier = modifier;
        this.items = padding;
        this.color = color;
        this.item = item;
        this.extras = extras;
        this.loader = loader;
        this.playlistOrMap = playlist;
        this.map = map;
        this.isLoading = isLoading;
        this.isEditable = isEditable;
        this.onClick = onClick;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    public PlaylistComposable(
            Modifier2 modifier, FeedItemDto item, List items, long color, boolean isLoading, boolean isEditable,
            ModifierChain map, Map extras, PlayerState loader, ValueCallback onClick,
            TwoArgAction content, int changedBits, int changedBits2) {
        this.caseIndex = 1;
        this.modifier = modifier;
        this.item = item;
        this.items = items;
        this.color = color;
        this.isLoading = isLoading;
        this.isEditable = isEditable;
        this.map = map;
        this.extras = extras;
        this.loader = loader;
        this.onClick = onClick;
        this.playlistOrMap = content;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.caseIndex) {
            case 0:
                InnerPadding padding = (InnerPadding) this.items;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Bit 0 is forced on in the first flag word before updateChangedFlags, so a stored
                // 4 is sent as updateChangedFlags(5); the second word is converted without that
                // extra bit.
                FeedItemScreens.feedItemRow(this.modifier, padding, this.color, this.item, this.extras, this.loader, (Playlist) this.playlistOrMap, (Map) this.map, this.isLoading, this.isEditable, this.onClick, composer, ChangedFlags.updateChangedFlags(this.changedBits | 1), ChangedFlags.updateChangedFlags(this.changedBits2));
                return Unit.INSTANCE;
            default:
                List list = (List) this.items;
                TwoArgAction content = (TwoArgAction) this.playlistOrMap;
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                FeedItemViews.ChapterCarousel(this.modifier, this.item, list, this.color, this.isLoading, this.isEditable, (ModifierChain) this.map, this.extras, this.loader, this.onClick, content, composer2, ChangedFlags.updateChangedFlags(this.changedBits | 1), ChangedFlags.updateChangedFlags(this.changedBits2));
                return Unit.INSTANCE;
        }
    }
}
