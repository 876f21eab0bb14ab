/*
 * A click action that checks free storage before starting a download, and sets a flag when there
 * is not enough space. Variant 0 reads downloadRequest as RequestDownloadPermissions2 and has the
 * episode menu manager handle its feed item. Any other variant reads it as
 * RequestChapterDownloadPermissions and has the chapter menu manager download its chapter. Both
 * paths measure free space in the app's external files directory, falling back to the internal
 * files directory. When the item does not fit, both set insufficientSpaceState to TRUE; it is
 * never set back to FALSE here.
 */
package app.episode.ui;

import android.content.Context;

import com.lansano.rap.em.app.api.entities.FullChapter;
import com.lansano.rap.em.app.api.entities.User;

import app.content2.ChapterViewModelCallback;
import androidx.compose.runtime.MutableState;
import app.feed2.FeedItemDto;
import app.intents.FunctionReferenceCallback;
import app.episodes2.UiEvent;
import app.episodes2.FeedPlayerViewModel;
import app.episodes2.PlayerViewModelCallback;
import app.episodes2.PlayerViewState;
import app.episodes2.RequestChapterDownloadPermissions;
import app.episodes2.RequestDownloadPermissions2;

import java.io.File;

public final class StorageCheckAction implements kotlin.jvm.functions.Function0<Object> {
	/**
	 * 0 selects the feed-item path and every other value selects the chapter path. The UiEvent
	 * passed in must match that choice, or the cast in invoke throws ClassCastException.
	 */
	public final int variant;
	public final Context context;
	public final UiEvent downloadRequest;
	public final FeedPlayerViewModel viewModel;
	public final MutableState insufficientSpaceState;

	public StorageCheckAction(Context context2, UiEvent episodeEvent, FeedPlayerViewModel feedPlayerViewModel, MutableState mutableState, int i) {
		this.variant = i;
		this.context = context2;
		this.downloadRequest = episodeEvent;
		this.viewModel = feedPlayerViewModel;
		this.insufficientSpaceState = mutableState;
	}

	@Override
	public final Object invoke() {
		switch (this.variant) {
			case 0:
				Context context2 = this.context;
				// getExternalFilesDir returns null when shared storage is not available, so the
				// internal directory is measured instead.
				File externalFilesDir = context2.getExternalFilesDir((String) null);
				if (externalFilesDir == null) {
					externalFilesDir = context2.getFilesDir();
				}
				long freeSpace = externalFilesDir.getFreeSpace();
				FeedItemDto feedItemDto = ((RequestDownloadPermissions2) this.downloadRequest).getFeedItem();
				// the download only starts when the item fits into the free space
				if (freeSpace - feedItemDto.getMediaSize() > 0) {
					FeedPlayerViewModel feedPlayerViewModel = this.viewModel;
					User user = ((PlayerViewState) feedPlayerViewModel.getValue()).getUser();
					// The user comes from the view model's current PlayerViewState at click time.
					// Errors go to showErrorMessage through a FunctionReferenceCallback.
					feedPlayerViewModel.getEpisodeMenuManager().handleFeedItem(feedItemDto, user, new PlayerViewModelCallback(feedPlayerViewModel, 2),
							new FunctionReferenceCallback(1, feedPlayerViewModel, FeedPlayerViewModel.class, "showErrorMessage",
							"showErrorMessage(Ljava/lang/String;)V", 0, 22));
				} else {
					this.insufficientSpaceState.setValue(Boolean.TRUE);
				}
				return tq.b0_2.a;
			default:
				Context context3 = this.context;
				File externalFilesDir2 = context3.getExternalFilesDir((String) null);
				if (externalFilesDir2 == null) {
					externalFilesDir2 = context3.getFilesDir();
				}
				long freeSpace2 = externalFilesDir2.getFreeSpace();
				RequestChapterDownloadPermissions chapterRequest = (RequestChapterDownloadPermissions) this.downloadRequest;
				// Size comes from the chapter for the request's user, and the same strict
				// greater-than-zero test as the feed path applies.
				if (freeSpace2 - chapterRequest.getChapter().getSize(chapterRequest.getUser()) > 0) {
					FullChapter fullChapter = chapterRequest.getChapter();
					FeedPlayerViewModel feedPlayerViewModel = this.viewModel;
					// The user, player state and referrer are each read from the view model when
					// the click runs, not when the action is built.
					feedPlayerViewModel.getChapterMenuManager().downloadChapter(fullChapter, ((PlayerViewState) feedPlayerViewModel.getValue()).getUser(), ((PlayerViewState) feedPlayerViewModel.getValue()).getPlayerState(), feedPlayerViewModel.getReferrer(), new ChapterViewModelCallback(24, fullChapter, feedPlayerViewModel));
				} else {
					this.insufficientSpaceState.setValue(Boolean.TRUE);
				}
				return tq.b0_2.a;
		}
	}
}
