/*
 * Compose lazy-list item content that draws the row at a given index, with the layout chosen by
 * `type`. Each branch first derives change flags for the scope and index and may skip the body.
 * Otherwise it reads the item from `items`, pulls playback, player, playlist, download and offline
 * data from `state`, and calls a row composable. It then draws a divider unless the index matches
 * the last index of a list. Each layout casts `state`, `firstExtra` and `secondExtra` to different
 * types, so the constructor caller must pass values that match `type`; the second constructor
 * fixes type 1.
 */
package app.dispatch2;

import app.chapters.EpisodesViewState;

import app.dashboard.FeedViewState;

import app.feed.ui.EpisodeUiKt;
import app.feed.ui.FeedItemViews;

import app.intents.ViewState;

import app.downloads.PlayerState;

import app.feed2.AnalyticsSources;
import app.feed2.FeedItemDto;

import app.episodes2.PlayerViewState;

import app.playlist.ui.PlaylistItemViews;

import app.search.SearchViewState;

import app.db.migration.EventLogger;

import download.DownloadInfo;

import app.sheet.BottomSheetHost;

import app.theme.CustomColorsDefaults;

import app.video.ui.ChapterClickHandler;

import errors.NoWhenBranchException;

import com.lansano.rap.em.app.api.entities.FullChapter;
import com.lansano.rap.em.app.api.entities.FullMedia;
import com.lansano.rap.em.app.api.entities.Playlist;
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData;
import com.lansano.rap.em.app.api.entities.User;
import com.lansano.rap.em.app.core.entites.CarouselListType;

import layout.ModifierChain;

import functions.ComposableItemFunction;
import functions.TwoArgAction;
import functions.ValueCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import runtime.Composer;
import runtime.ComposerCompanion;

import util.DescriptorUtils;

import core.Unit;

import collections.CollectionUtils;
import collections.MutableCollectionUtils;

import ui.ModifierCompanion;
import ui.Modifier2;

public final class CarouselItemContent implements ComposableItemFunction {
    // Selects which list item layout this instance renders.
    public final int type;
    /**
     * Indexed by the index argument; elements are cast to FeedItemDto for types 0 to 2 and to
     * FullChapter for type 3 and the fallback.
     */
    public final List items;
    /**
     * Cast per layout: ViewState for 0, EpisodesViewState for 1, FeedViewState for 2,
     * PlayerViewState for 3, and SearchViewState for every other value.
     */
    public final Object state;
    /**
     * Passed unchanged as the color argument to whichever row composable a layout calls.
     */
    public final long itemColor;
    /**
     * Cast to Map for type 0 and the fallback, to List for type 1 (the divider list), and to
     * TwoArgAction for types 2 and 3.
     */
    public final Object firstExtra;
    /**
     * Handed unchanged to every row composable, whatever the layout.
     */
    public final ValueCallback callback;
    /**
     * Cast to ValueCallback for types 0, 1, 2 and the fallback, and to List for type 3, where it
     * decides the divider.
     */
    public final Object secondExtra;

    public CarouselItemContent(List list, Object state, long itemColor, Object firstExtra, ValueCallback callback, Object secondExtra, int type) {
        this.type = type;
        this.items = list;
        this.state = state;
        this.itemColor = itemColor;
        this.firstExtra = firstExtra;
        this.callback = callback;
        this.secondExtra = secondExtra;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        int type = this.type;
        Unit unit = Unit.INSTANCE;
        Object secondExtra = this.secondExtra;
        ModifierCompanion companion = ModifierCompanion.INSTANCE;
        List items = this.items;
        Object state = this.state;
        // Only type 3 uses this name; it marks the index as unchanged, like the literal 16 in the
        // other branches.
        int unchangedBit = 16;
        Object firstExtra = this.firstExtra;
        switch (type) {
            case 0:
                {
                    androidx.compose.foundation.lazy.a_2 lazyItemScope = (androidx.compose.foundation.lazy.a_2) scopeArg;
                    int intValue = ((Number) indexArg).intValue();
                    Composer composer = (Composer) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    ViewState viewState = (ViewState) state;
                    // Compose change flags for the scope and index parameters
                    int dirty;
                    // When bits 0b110 of the caller flags are clear, the caller did not report the
                    // scope's status, so the composer is asked: 4 means changed and 2 means the
                    // same.
                    if ((changed & 6) == 0) {
                        dirty = changed | (composer.changed(lazyItemScope) ? 4 : 2);
                    } else {
                        dirty = changed;
                    }
                    // Same idea for the index in bits 0x30: 32 means changed and 16 means the
                    // same.
                    if ((changed & 0x30) == 0) {
                        dirty |= composer.changedInt(intValue) ? 32 : 16;
                    }
                    // The second argument is false only when the masked flags equal 146
                    // (0x80|0x10|0x02): scope and index unchanged, bit 0x80 set and bit 1 clear.
                    // With changed = 0 and nothing changed, dirty is 18, and 18 & 0x93 = 18, not
                    // 146, so the flag is true.
                    if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
                        // The index must lie within `items`; List.get throws
                        // IndexOutOfBoundsException otherwise.
                        FeedItemDto feedItemDto = (FeedItemDto) items.get(intValue);
                        // Every startReplaceGroup is matched by an endGroup in reverse order; here
                        // the inner divider group closes first, then this one.
                        composer.startReplaceGroup(-1718499583);
                        float padding = 16;
                        ModifierChain a2 = androidx.compose.foundation.layout.a_2.a(padding, 0.0F, 2);
                        // A missing config or a null short title both end as an empty title
                        // string.
                        ProgramTypeConfigData programTypeConfigData = (ProgramTypeConfigData) viewState.programTypeConfigs.get(feedItemDto.programType);
                        String shortTitle;
                        if (programTypeConfigData != null) {
                            shortTitle = programTypeConfigData.getShortTitle();
                        } else {
                            shortTitle = null;
                        }
                        String title = shortTitle == null ? "" : shortTitle;
                        Map mediaPlaybacks = viewState.mediaPlaybacks;
                        PlayerState playerState = viewState.playerState;
                        Playlist currentPlaylist = viewState.playlist;
                        // A null playlist is replaced by a new empty Playlist on each run, so the
                        // row composable never receives null.
                        Playlist playlist = currentPlaylist == null ? new Playlist() : currentPlaylist;
                        Map downloadStates = viewState.downloadStates;
                        boolean isOffline = viewState.isOffline;
                        Modifier2 itemModifier = androidx.compose.foundation.layout.c_2.q(androidx.compose.foundation.lazy.a_2.a(lazyItemScope), 3);
                        Map map = (Map) firstExtra;
                        ValueCallback valueCallback = (ValueCallback) secondExtra;
                        // The Map and ValueCallback casts of the two extras fail with
                        // ClassCastException if the constructor was given other types.
                        FeedItemViews.FeedItemWithProgramTitle(itemModifier, a2, itemColor, false, map, title, feedItemDto, mediaPlaybacks, playerState, playlist, downloadStates, isOffline, this.callback, valueCallback, composer, 48, 0, 8);
                        composer.startReplaceGroup(498781541);
                        // The divider is left out only for the index equal to the last index of
                        // viewState.items, not of `items`, so both lists must agree for the final
                        // row to lose its divider.
                        if (DescriptorUtils.lastIndex(viewState.items) != intValue) {
                            long dividerColor = CustomColorsDefaults.currentCustomColors(composer).dividerColor;
                            BottomSheetHost.divider(androidx.compose.foundation.layout.a_2.l(companion, padding), 1, dividerColor, composer, 54, 0);
                        }
                        composer.endGroup(false);
                        composer.endGroup(false);
                    } else {
                        // Taken when the flags allow skipping, so the previous output of this
                        // group is kept without reading the item.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Like type 0 but without a program title. The row is a FeedItemWithMenu, and the
            // divider test uses `firstExtra` as the list.
            case 1:
                {
                    androidx.compose.foundation.lazy.a_2 lazyItemScope2 = (androidx.compose.foundation.lazy.a_2) scopeArg;
                    int intValue2 = ((Number) indexArg).intValue();
                    Composer composer2 = (Composer) composerArg;
                    int changed2 = ((Number) changedArg).intValue();
                    EpisodesViewState viewState2 = (EpisodesViewState) state;
                    int dirty2;
                    if ((changed2 & 6) == 0) {
                        dirty2 = (composer2.changed(lazyItemScope2) ? 4 : 2) | changed2;
                    } else {
                        dirty2 = changed2;
                    }
                    if ((changed2 & 0x30) == 0) {
                        dirty2 |= composer2.changedInt(intValue2) ? 32 : 16;
                    }
                    if (composer2.shouldExecute(dirty2 & 1, (dirty2 & 0x93) != 146)) {
                        FeedItemDto feedItemDto2 = (FeedItemDto) items.get(intValue2);
                        composer2.startReplaceGroup(-1939834494);
                        float padding2 = 16;
                        ModifierChain a4 = androidx.compose.foundation.layout.a_2.a(padding2, 0.0F, 2);
                        Map mediaPlaybacks2 = viewState2.mediaPlaybacks;
                        PlayerState playerState2 = viewState2.playerState;
                        Playlist currentPlaylist2 = viewState2.playlist;
                        Playlist playlist2 = currentPlaylist2 == null ? new Playlist() : currentPlaylist2;
                        Map downloadStates2 = viewState2.downloadStates;
                        boolean isOffline2 = viewState2.isOffline;
                        Modifier2 itemModifier2 = androidx.compose.foundation.layout.c_2.q(androidx.compose.foundation.lazy.a_2.a(lazyItemScope2), 3);
                        ValueCallback valueCallback2 = (ValueCallback) secondExtra;
                        FeedItemViews.FeedItemWithMenu(itemModifier2, a4, itemColor, feedItemDto2, mediaPlaybacks2, playerState2, playlist2, downloadStates2, isOffline2, this.callback, valueCallback2, composer2, 48);
                        composer2.startReplaceGroup(-755289306);
                        // `firstExtra` here is the List given as the last argument of the second
                        // constructor. For example, with 4 entries the row at index 3 gets no
                        // divider and rows 0 to 2 get one.
                        if (DescriptorUtils.lastIndex((List) firstExtra) != intValue2) {
                            long dividerColor2 = CustomColorsDefaults.currentCustomColors(composer2).dividerColor;
                            BottomSheetHost.divider(androidx.compose.foundation.layout.a_2.l(companion, padding2), 1, dividerColor2, composer2, 54, 0);
                        }
                        composer2.endGroup(false);
                        composer2.endGroup(false);
                    } else {
                        composer2.skipToGroupEnd();
                    }
                    return unit;
                }
            // The row's look depends on the item's CarouselListType rather than on the layout
            // alone.
            case 2:
                {
                    androidx.compose.foundation.lazy.a_2 lazyItemScope3 = (androidx.compose.foundation.lazy.a_2) scopeArg;
                    int intValue4 = ((Number) indexArg).intValue();
                    Composer composer3 = (Composer) composerArg;
                    int changed3 = ((Number) changedArg).intValue();
                    TwoArgAction two = (TwoArgAction) firstExtra;
                    FeedViewState feedState = (FeedViewState) state;
                    int dirty3;
                    if ((changed3 & 6) == 0) {
                        dirty3 = (composer3.changed(lazyItemScope3) ? 4 : 2) | changed3;
                    } else {
                        dirty3 = changed3;
                    }
                    if ((changed3 & 0x30) == 0) {
                        dirty3 |= composer3.changedInt(intValue4) ? 32 : 16;
                    }
                    if (composer3.shouldExecute(dirty3 & 1, (dirty3 & 0x93) != 146)) {
                        FeedItemDto feedItemDto5 = (FeedItemDto) items.get(intValue4);
                        composer3.startReplaceGroup(1996245257);
                        CarouselListType itemType = feedItemDto5.itemType;
                        // EPISODE and CHAPTER share a clickable row and PLAYLIST uses a playlist
                        // row. Any other item type closes its group and then throws
                        // NoWhenBranchException.
                        switch (itemType) {
                            case EPISODE:
                            case CHAPTER:
                                {
                                    composer3.startReplaceGroup(1996285339);
                                    ModifierChain a6 = androidx.compose.foundation.layout.a_2.a(16, 0.0F, 2);
                                    Map mediaPlaybacks3 = feedState.mediaPlaybacks;
                                    PlayerState playerState3 = feedState.playerState;
                                    Playlist currentPlaylist4 = feedState.playlist;
                                    Playlist playlist4 = currentPlaylist4 == null ? new Playlist() : currentPlaylist4;
                                    Map downloadStates3 = feedState.downloadStates;
                                    boolean isOffline3 = feedState.isOffline;
                                    Modifier2 itemModifier3 = androidx.compose.foundation.lazy.a_2.a(lazyItemScope3);
                                    composer3.startReplaceGroup(-1746271574);
                                    // The click handler is rebuilt only when the action, the item
                                    // or the feed state changed, or when nothing has been
                                    // remembered yet (EMPTY). Otherwise the same instance is
                                    // reused across recompositions.
                                    boolean f = composer3.changed(two) | composer3.changedInstance(feedItemDto5) | composer3.changedInstance(feedState);
                                    Object o = composer3.rememberedValue();
                                    if (f || o == ComposerCompanion.EMPTY) {
                                        o = new ChapterClickHandler(two, feedItemDto5, feedState, 0);
                                        composer3.updateRememberedValue(o);
                                    }
                                    ValueCallback onClick = (ValueCallback) o;
                                    composer3.endGroup(false);
                                    FeedItemViews.FeedItemClickable(itemModifier3, a6, itemColor, feedItemDto5, mediaPlaybacks3, playerState3, playlist4, downloadStates3, isOffline3, true, false, onClick, this.callback, composer3,
                                            805306416, 6, 0);
                                    composer3.endGroup(false);
                                    break;
                                }
                            case PLAYLIST:
                                composer3.startReplaceGroup(1997326319);
                                // Here `secondExtra` is cast to ValueCallback and passed next to
                                // `callback`.
                                PlaylistItemViews.PlaylistItemRow(null, androidx.compose.foundation.layout.a_2.a(16, 0.0F, 2), feedItemDto5, feedState.isOffline,
                                        (ValueCallback) secondExtra, this.callback, composer3, 48);
                                composer3.endGroup(false);
                                break;
                            default:
                                // The group is closed before the throw, so the composer's group
                                // nesting stays balanced.
                                composer3.startReplaceGroup(2004057333);
                                composer3.endGroup(false);
                                throw new NoWhenBranchException(15);
                        }
                        composer3.startReplaceGroup(2004106607);
                        // Dividers here are tested against feedState.items, which again need not
                        // be `items`.
                        if (DescriptorUtils.lastIndex(feedState.items) != intValue4) {
                            long dividerColor3 = CustomColorsDefaults.currentCustomColors(composer3).dividerColor;
                            BottomSheetHost.divider(androidx.compose.foundation.layout.a_2.l(companion, 16), 1, dividerColor3, composer3, 54, 0);
                        }
                        composer3.endGroup(false);
                        composer3.endGroup(false);
                    } else {
                        composer3.skipToGroupEnd();
                    }
                    return unit;
                }
            // Items are FullChapter objects. One row is drawn per media entry that getMediaForUser
            // returns for the user from requireUser, so a single index can produce several rows.
            case 3:
                {
                    androidx.compose.foundation.lazy.a_2 lazyItemScope4 = (androidx.compose.foundation.lazy.a_2) scopeArg;
                    int intValue6 = ((Number) indexArg).intValue();
                    Composer composer4 = (Composer) composerArg;
                    int changed4 = ((Number) changedArg).intValue();
                    PlayerViewState state2 = (PlayerViewState) state;
                    int dirty4;
                    if ((changed4 & 6) == 0) {
                        dirty4 = changed4 | (composer4.changed(lazyItemScope4) ? 4 : 2);
                    } else {
                        dirty4 = changed4;
                    }
                    if ((changed4 & 0x30) == 0) {
                        dirty4 |= composer4.changedInt(intValue6) ? 32 : unchangedBit;
                    }
                    if (composer4.shouldExecute(dirty4 & 1, (dirty4 & 0x93) != 146)) {
                        FullChapter fullChapter = (FullChapter) items.get(intValue6);
                        composer4.startReplaceGroup(2042257025);
                        composer4.startReplaceGroup(-765403339);
                        Iterable mediaForUser = fullChapter.getMediaForUser(state2.requireUser());
                        ArrayList arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(mediaForUser, 10));
                        for (FullMedia fullMedia : (Iterable<FullMedia>) mediaForUser) {
                            // A primary media entry gets the full FeedEpisodeItem, with the
                            // current media id, user, downloads and callback. Every other entry
                            // gets a PlaybackEpisodeRow built from fewer state fields.
                            if (fullMedia.isPrimary()) {
                                composer4.startReplaceGroup(274168171);
                                String currentMediaId = state2.currentMediaId;
                                User user2 = state2.user;
                                boolean isPremium = state2.isPremium;
                                Map map = state2.mediaPlaybacks;
                                PlayerState playerState = state2.playerState;
                                Playlist playlist5 = state2.playlist;
                                // A null playlist becomes a new empty Playlist, as in the other
                                // branches.
                                if (playlist5 == null) {
                                    playlist5 = new Playlist();
                                }
                                List downloads = state2.downloads;
                                boolean isOffline = state2.isOffline;
                                TwoArgAction onPlay = (TwoArgAction) firstExtra;
                                ValueCallback valueCallback = this.callback;
                                EpisodeUiKt.FeedEpisodeItem(null, null, itemColor, fullChapter, fullMedia, currentMediaId, user2, isPremium, map, playerState, playlist5, downloads, isOffline, onPlay, valueCallback, composer4, 0);
                                composer4.endGroup(false);
                            } else {
                                composer4.startReplaceGroup(275193558);
                                boolean isPremium2 = state2.isPremium;
                                Map playbackMap = state2.mediaPlaybacks;
                                PlayerState playerState2 = state2.playerState;
                                boolean isOffline2 = state2.isOffline;
                                TwoArgAction onPlay = (TwoArgAction) firstExtra;
                                EpisodeUiKt.PlaybackEpisodeRow(null, null, itemColor, fullChapter, fullMedia, isPremium2, playbackMap, playerState2, isOffline2, onPlay, composer4, 0, 3);
                                composer4.endGroup(false);
                            }
                            composer4.startReplaceGroup(-765346507);
                            // This test runs inside the loop, so a chapter with 3 media entries at
                            // a non-last index gets 3 dividers. The test uses `secondExtra` as the
                            // list.
                            if (DescriptorUtils.lastIndex((List) secondExtra) != intValue6) {
                                long dividerColor4 = CustomColorsDefaults.currentCustomColors(composer4).dividerColor;
                                BottomSheetHost.divider(androidx.compose.foundation.layout.a_2.n(companion, 0.0F, 12, 1), 1, dividerColor4, composer4, 54, 0);
                            }
                            composer4.endGroup(false);
                            arrayList.add(unit);
                        }
                        composer4.endGroup(false);
                        composer4.endGroup(false);
                    } else {
                        composer4.skipToGroupEnd();
                    }
                    return unit;
                }
            // Any `type` other than 0 to 3, for example 4 or -1, lands here and draws a search
            // result row for a FullChapter.
            default:
                {
                    androidx.compose.foundation.lazy.a_2 lazyItemScope5 = (androidx.compose.foundation.lazy.a_2) scopeArg;
                    int intValue8 = ((Number) indexArg).intValue();
                    Composer composer5 = (Composer) composerArg;
                    int changed5 = ((Number) changedArg).intValue();
                    SearchViewState searchViewState = (SearchViewState) state;
                    int dirty5;
                    if ((changed5 & 6) == 0) {
                        dirty5 = changed5 | (composer5.changed(lazyItemScope5) ? 4 : 2);
                    } else {
                        dirty5 = changed5;
                    }
                    // Same index check as the other branches, folded into one expression.
                    int flags = (changed5 & 0x30) == 0 ? dirty5 | (composer5.changedInt(intValue8) ? 32 : 16) : dirty5;
                    if (composer5.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
                        FullChapter fullChapter2 = (FullChapter) items.get(intValue8);
                        composer5.startReplaceGroup(-57692360);
                        float padding5 = 16;
                        ModifierChain a7 = androidx.compose.foundation.layout.a_2.a(padding5, 0.0F, 2);
                        // The program type comes from the chapter, and a missing config or short
                        // title again yields an empty title.
                        ProgramTypeConfigData programTypeConfigData2 = (ProgramTypeConfigData) searchViewState.programTypeConfigs.get(fullChapter2.getProgramType());
                        String shortTitle2;
                        if (programTypeConfigData2 != null) {
                            shortTitle2 = programTypeConfigData2.getShortTitle();
                        } else {
                            shortTitle2 = null;
                        }
                        String title2 = shortTitle2 == null ? "" : shortTitle2;
                        EventLogger eventLogger = AnalyticsSources.logger;
                        User user3 = searchViewState.user;
                        Map map2 = searchViewState.mediaPlaybacks;
                        PlayerState playerState3 = searchViewState.playerState;
                        Playlist playlist6 = searchViewState.playlist;
                        Playlist playlist7 = playlist6 == null ? new Playlist() : playlist6;
                        // All download groups' items are flattened into one new list on each run;
                        // two groups holding 2 and 3 items give a list of 5.
                        Iterable downloadGroups = searchViewState.downloadGroups;
                        ArrayList arrayList2 = new ArrayList<>();
                        for (DownloadInfo downloadInfo : (Iterable<DownloadInfo>) downloadGroups) {
                            MutableCollectionUtils.addAll(arrayList2, downloadInfo.items);
                        }
                        boolean isOffline5 = searchViewState.isOffline;
                        boolean isPremium5 = searchViewState.isPremium;
                        Modifier2 itemModifier5 = androidx.compose.foundation.layout.c_2.q(androidx.compose.foundation.lazy.a_2.a(lazyItemScope5), 3);
                        // The Map and ValueCallback casts of the extras mirror type 0 and fail the
                        // same way on wrong types.
                        Map map = (Map) firstExtra;
                        ValueCallback valueCallback2 = (ValueCallback) secondExtra;
                        EpisodeUiKt.ThemedEpisodeItem(itemModifier5, a7, itemColor, map, title2, fullChapter2, user3, isPremium5, map2, playerState3, playlist7, arrayList2, isOffline5, false, false, false, false,
                                this.callback, valueCallback2, composer5, 48, 1572864, 180224);
                        composer5.startReplaceGroup(-1110204454);
                        // Divider presence is judged against searchViewState.items.
                        if (DescriptorUtils.lastIndex(searchViewState.items) != intValue8) {
                            long dividerColor5 = CustomColorsDefaults.currentCustomColors(composer5).dividerColor;
                            BottomSheetHost.divider(androidx.compose.foundation.layout.a_2.l(companion, padding5), 1, dividerColor5, composer5, 54, 0);
                        }
                        composer5.endGroup(false);
                        composer5.endGroup(false);
                    } else {
                        composer5.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * Builds the type 1 layout directly. The first callback becomes `callback`, the second becomes
     * `secondExtra`, and the trailing List becomes `firstExtra`, the list type 1 uses for its
     * divider test.
     */
    public CarouselItemContent(List list, EpisodesViewState viewState, long itemColor, ValueCallback valueCallback, ValueCallback valueCallback2, List playlist) {
        this.type = 1;
        this.items = list;
        this.state = viewState;
        this.itemColor = itemColor;
        this.callback = valueCallback;
        this.secondExtra = valueCallback2;
        this.firstExtra = playlist;
    }
}
