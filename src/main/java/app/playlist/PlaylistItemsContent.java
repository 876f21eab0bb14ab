/*
 * Draws the lazy-list row at a given index from a list of feed items and the episode ViewState
 * captured at construction. invoke folds the changed bits into flags, then either draws the card
 * and a possible divider or calls composer.Q, reusing a DispatchFunction held in the composer
 * through K and h0.
 */
package app.playlist;

import app.feed.ui.FeedItemViews;

import com.lansano.rap.em.app.api.entities.Playlist;

import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData;

import app.feed2.FeedItemDto;

import app.dispatch2.DispatchFunction;

import app.downloads.PlayerState;

import app.episode.ViewState;

import app.theme.CustomColorsDefaults;

import f0.e1;

import hr.k;

import hr.n_2;

import hr.p_2;

import l1.m_2;

import l1.q_2;

import tq.b0_2;

import x1.t_2;

import java.util.List;
import java.util.Map;

/** Lazy list item: draws one feed card and, except after the last item, a divider. */
public final class PlaylistItemsContent implements p_2 {
    public final List items;

    public final ViewState viewState;

    public final long currentItemId;

    public final boolean isPlaying;

    public final Map itemStates;

    public final n_2 onItemAction;

    public final k onItemClick;

    public PlaylistItemsContent(List list, ViewState viewState, long j, boolean z, Map map, n_2 action, k callback) {
        items = list;
        this.viewState = viewState;
        currentItemId = j;
        isPlaying = z;
        itemStates = map;
        onItemAction = action;
        onItemClick = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        androidx.compose.foundation.lazy.a_2 itemScope = (androidx.compose.foundation.lazy.a_2) obj;
        int index = ((Number) obj2).intValue();
        q_2 composer = (q_2) obj3;
        int changed = ((Number) obj4).intValue();
        int scopeFlag = 2;
        int dirty;
        // When the bits under mask 6 are clear, 4 or 2 is ORed in depending on
        // composer.f(itemScope); for example, changed 0 with f true gives 4.
        if ((changed & 6) == 0) {
            if (composer.f(itemScope)) {
                scopeFlag = 4;
            }
            dirty = scopeFlag | changed;
        } else
            dirty = changed;
        // The index is handled the same way under mask 48: continuing the example, d true adds 32,
        // giving flags 36.
        int flags = (changed & 48) == 0 ? dirty | (composer.d(index) ? 32 : 16) : dirty;
        // For flags 36, 36 & 147 is 0, so the second argument is true; for flags 146 it is false.
        if (composer.N(flags & 1, ((flags & 147) != 146))) {
            FeedItemDto feedItemDto = (FeedItemDto) items.get(index);
            composer.W(1795500948);
            e1 contentPadding = androidx.compose.foundation.layout.a_2.a(16.0f, 0.0f, 2);
            ViewState viewState = this.viewState;
            ProgramTypeConfigData programTypeConfigData = (ProgramTypeConfigData) viewState.programTypeConfigDataMap.get(feedItemDto.programType);
            String shortTitle = programTypeConfigData != null ? programTypeConfigData.getShortTitle() : null;
            // An unknown program type and a null short title both end up as the empty string.
            if (shortTitle == null) {
                shortTitle = "";
            }
            Map playbacksByMediaId = viewState.playbacksByMediaId;
            PlayerState playerState = viewState.playerState;
            Playlist favorites = viewState.favorites;
            if (favorites == null) {
                // A missing favorites playlist is replaced by new Playlist(), so FeedItemCard gets
                // a non-null value here.
                favorites = new Playlist();
            }
            Map downloads = viewState.downloads;
            boolean isLoading = viewState.isLoading;
            t_2 itemModifier = androidx.compose.foundation.layout.c_2.q(androidx.compose.foundation.lazy.a_2.a(itemScope), 3);
            composer.W(-1633490746);
            n_2 action = onItemAction;
            // The non-short-circuit | makes both composer.f(action) and composer.h(viewState) run
            // on every pass.
            boolean inputsChanged = composer.f(action) | composer.h(viewState);
            Object remembered = composer.K();
            // A new DispatchFunction(28, action, viewState) is built and stored with h0 when
            // either check is true or composer.K returns m_2.a; otherwise the held one is reused.
            if (inputsChanged || remembered == m_2.a) {
                remembered = new DispatchFunction(28, action, viewState);
                composer.h0(remembered);
            }
            k dispatch = (k) remembered;
            composer.p(false);
            FeedItemViews.FeedItemCard(itemModifier, contentPadding, currentItemId, isPlaying, itemStates, shortTitle, feedItemDto, playbacksByMediaId, playerState, favorites, downloads, isLoading, dispatch, onItemClick, composer, 48, 0, 0);
            composer.W(1859067749);
            // The divider is skipped only when lj.t1_2.G of viewState.items equals index; this
            // comparison reads viewState.items, not the items list the card was taken from.
            if (lj.t1_2.G(viewState.items) != index) {
                long dividerColor = CustomColorsDefaults.currentCustomColors(composer).divider;
                t_2 dividerModifier = androidx.compose.foundation.layout.a_2.l(x1.q_2.a, 16.0f);

                i1.c4_2.g(dividerModifier, 1, dividerColor, composer, 54, 0);
            }
            // This branch makes three W calls and three p(false) calls; the divider's p(false)
            // runs whether or not a divider was drawn.
            composer.p(false);
            composer.p(false);
        } else
            composer.Q();
        return b0_2.a;
    }
}
