/*
 * Stores the arguments for one EpisodeScreens.EpisodeDetails call and makes that call when
 * invoked, with the first argument cast to l1.q_2. The last constructor int is not kept, so invoke
 * always passes l1.b_2.u(1). The second invoke argument is ignored.
 */
package app.episode.ui;

import com.lansano.rap.em.app.api.entities.Playlist;
import com.lansano.rap.em.app.api.entities.User;

import app.feed2.FeedItemDto;

import java.util.List;
import java.util.Map;

public final class PlaylistContent implements hr.n_2 {
	public final FeedItemDto item;
	public final User currentUser;
	public final Map labels;
	public final boolean isFavorite;
	public final Playlist playlist;
	public final List items;
	public final hr.k onSelect;

	public PlaylistContent(FeedItemDto feedItemDto, User user, Map map, boolean z, Playlist playlist2, List list, hr.k valueCallback, int i) {
		this.item = feedItemDto;
		this.currentUser = user;
		this.labels = map;
		this.isFavorite = z;
		this.playlist = playlist2;
		this.items = list;
		this.onSelect = valueCallback;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		l1.q_2 composer = (l1.q_2) obj;
		EpisodeScreens.EpisodeDetails(this.item, this.currentUser, this.labels, this.isFavorite, this.playlist, this.items, this.onSelect, composer, l1.b_2.u(1));
		return tq.b0_2.a;
	}
}
