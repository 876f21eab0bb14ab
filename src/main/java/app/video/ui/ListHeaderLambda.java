/*
 * Renders a collapsible list header through DescriptorUtils.header, styled from AppUiTheme.
 * Variant 0 reads the playlist-details header colours and image and takes its title from a
 * MediaViewState. Any other variant reads the episodes header settings and takes its title from a
 * ViewState. Both resolve the top inset and turn two theme colour strings into colour values
 * against the palette from ThemeLocalKey. Both also wrap a HeaderContent of matching variant in a
 * composable lambda, passed as the header's trailing content.
 */
package app.video.ui;

import com.lansano.rap.em.app.api.entities.AppUiTheme;
import app.compose.Composer;
import app.compose.MutableState;
import app.compose.Unit;
import app.compose.lambda.ComposableContent;
import app.compose.lambda.ComposableLambdaKt;
import app.dispatch9.ChangeEvent;
import app.episode.ViewState;
import app.functions.Action;
import app.functions.TwoArgAction;
import app.insets.WindowInsets2;
import app.media.events.MediaViewState;
import app.sheet.ThemeColors;
import app.sheet.ThemeLocalKey;
import app.ui.util.Channels;
import app.util.DescriptorUtils;

public final class ListHeaderLambda implements TwoArgAction {
    public final int variant;
    /**
     * Only its insets field is read, to compute the header's top padding.
     */
    public final WindowInsets2 imageLoader;
    public final AppUiTheme theme;
    /**
     * Must be a MediaViewState for variant 0 and a ViewState otherwise, or invoke throws
     * ClassCastException.
     */
    public final Object data;
    public final ChangeEvent painter;
    public final Action onBack;
    public final boolean collapsed;
    public final MutableState scrollState;
    public final Action onSelect;
    public final Action onPlay;

    /**
     * Unlike the sibling lambdas, the trailing int here is kept as the variant.
     */
    public ListHeaderLambda(WindowInsets2 imageLoader, AppUiTheme theme, Object data, ChangeEvent painter8, Action onBack, boolean collapsed, MutableState scrollState, Action onSelect, Action onPlay, int i) {
        this.variant = i;
        this.imageLoader = imageLoader;
        this.theme = theme;
        this.data = data;
        this.painter = painter8;
        this.onBack = onBack;
        this.collapsed = collapsed;
        this.scrollState = scrollState;
        this.onSelect = onSelect;
        this.onPlay = onPlay;
    }

    @Override
    public Object invoke(Object invoke, Object p2) {
        switch (this.variant) {
            case 0: {
                Composer c = (Composer) invoke;

                int skipMask = 3;
                // Work is skipped only when the low two bits of the incoming flags equal 2 and the
                // composer reports it may skip. For example, flags 6 (6 & 3 = 2) with skipping on
                // jumps to the group end, while flags 7 (7 & 3 = 3) always runs the body.
                if ((((Number) p2).intValue() & skipMask) != 2 || !c.isSkipping()) {
                    float imeTopPadding = Channels.topInset(this.imageLoader.insets, c);
                    AppUiTheme theme = this.theme;
                    String string = theme.getPlaylistDetailsHeaderColor();
                    // The expanded colour string is resolved against the palette of the
                    // ThemeColors consumed from the composition; the collapsed colour on the next
                    // line repeats the lookup with its own string.
                    long backgroundColor = Channels.colorFrom(string, ((ThemeColors) c.consume(ThemeLocalKey.local)).palette, c, 0);
                    long playlistCollapsedBackgroundColor = Channels.colorFrom(theme.getPlaylistDetailsHeaderCollapsedColor(), ((ThemeColors) c.consume(ThemeLocalKey.local)).palette, c, 0);
                    String headerImage = theme.getPlaylistDetailsHeaderBackgroundImage();
                    MediaViewState playlistDetailsViewState = (MediaViewState) this.data;
                    String title = playlistDetailsViewState.title;
                    Action search$onPlay = this.onPlay;
                    MutableState scrollState = this.scrollState;
                    Action parent$onSelect = this.onSelect;
                    boolean alwaysFocus = this.collapsed;
                    // Its fixed key differs from the other branch's, and the captured
                    // HeaderContent is given variant 0 so it matches this header type.
                    ComposableContent content3 = ComposableLambdaKt.composableLambda(1654562368, new HeaderContent(scrollState, parent$onSelect, search$onPlay, alwaysFocus, 0), c);
                    // onBack goes to the header itself, while onSelect, onPlay, scrollState and
                    // collapsed reach it only through the wrapped HeaderContent.
                    DescriptorUtils.header(null, this.painter, imeTopPadding, backgroundColor, playlistCollapsedBackgroundColor, headerImage, title, 0L, this.onBack, content3, c, 0, 48, 769);
                }
                else {
                    // Skipping leaves the captured fields unread, so no theme lookup or lambda
                    // creation happens on this pass.
                    c.skipToGroupEnd();
                }

                break;
            }

            default: {
                Composer c = (Composer) invoke;

                int skipMask = 3;
                if ((((Number) p2).intValue() & skipMask) != 2 || !c.isSkipping()) {
                    float imeTopPadding = Channels.topInset(this.imageLoader.insets, c);
                    AppUiTheme theme = this.theme;
                    String string = theme.getEpisodesHeaderBackgroundColor();
                    long backgroundColor = Channels.colorFrom(string, ((ThemeColors) c.consume(ThemeLocalKey.local)).palette, c, 0);
                    long playlistCollapsedBackgroundColor = Channels.colorFrom(theme.getEpisodesHeaderBackgroundCollapsedColor(), ((ThemeColors) c.consume(ThemeLocalKey.local)).palette, c, 0);
                    String headerImage = theme.getEpisodesHeaderBackgroundImage();
                    ViewState viewState = (ViewState) this.data;
                    String title = viewState.title;
                    Action search$onPlay = this.onPlay;
                    MutableState scrollState = this.scrollState;
                    Action parent$onSelect = this.onSelect;
                    boolean alwaysFocus = this.collapsed;
                    // Uses its own fixed key and HeaderContent variant 1, pairing the episodes
                    // header with the matching content.
                    ComposableContent content3 = ComposableLambdaKt.composableLambda(1674386485, new HeaderContent(scrollState, parent$onSelect, search$onPlay, alwaysFocus, 1), c);
                    DescriptorUtils.header(null, this.painter, imeTopPadding, backgroundColor, playlistCollapsedBackgroundColor, headerImage, title, 0L, this.onBack, content3, c, 0, 48, 769);
                }
                else {
                    c.skipToGroupEnd();
                }

                break;
            }
        }

        return Unit.INSTANCE;
    }
}
