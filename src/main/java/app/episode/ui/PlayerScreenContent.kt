/*
 * Produces the content for one of two screens from one four-argument function object. Kind 0
 * renders FeedPlayerScreen for a FeedPlayerViewModel, and kind 1 renders SearchScreen for a
 * SearchViewModel and then at most one alert dialog. Each branch casts its arguments to a state,
 * window insets, the composer and an integer, builds callbacks and passes them down with the
 * snackbar state and close callback. Callbacks are kept in the composer's remembered slots inside
 * start/end groups and rebuilt on first composition or when a checked input changes. The two
 * MutableState fields carry loading and error flags into those callbacks and the rendering.
 */
package app.episode.ui

import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.SystemColors
import app.sheet.SnackbarHostState
import app.episodes2.FeedPlayerViewModel
import app.episodes2.PlayerViewState
import app.base.BaseViewModel
import app.core.ComposerImpl
import app.core.ComposerDefaults
import app.core.MutableState
import app.core.ObservableState
import app.outline.ComposerOutlines
import app.lambdas.ComposableLambdas
import app.search.SearchViewModel
import app.search.SearchViewState
import app.search.SearchAction
import app.search.ui.SearchScreenAction
import app.search.ui.SearchScreenCallback
import app.search.ui.SearchScreen
import app.actions.StateAction
import app.actions.ViewModelContent
import app.dialogs.StateResetAction
import app.handlers.ViewModelAction
import app.colors.AudioManagers
import app.util.CompatUtils
import app.insets.WindowInsets2
import painter.Painter
import app.resources.PainterResources
import app.layout.StringResources

/**
 * onSearch is stored untyped and cast per kind: to three arguments in kind 0 and to one in kind 1,
 * so the constructor used decides which shape is valid. The private primary constructor keeps kind
 * paired with the matching view model.
 */
@Suppress("UNCHECKED_CAST")
class PlayerScreenContent private constructor(
    val kind: Int,
    val presenter: BaseViewModel,
    val snackbarHostState: SnackbarHostState,
    val onCloseRequested: () -> Any?,
    val onSearch: Function<*>,
    val isLoadingState: MutableState<*>,
    val isErrorState: MutableState<*>
) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * Search mode: kind 1 sends invoke to the else branch, which casts presenter to
     * SearchViewModel.
     */
    constructor(
        presenter: SearchViewModel,
        snackbarHostState: SnackbarHostState,
        onCloseRequested: () -> Any?,
        onSearch: (Any?) -> Any?,
        isLoadingState: MutableState<*>,
        isErrorState: MutableState<*>
    ) : this(1, presenter, snackbarHostState, onCloseRequested, onSearch, isLoadingState, isErrorState)

    /**
     * Player mode: kind 0 casts presenter to FeedPlayerViewModel and onSearch to a three-argument
     * function.
     */
    constructor(
        snackbarHostState: SnackbarHostState,
        onCloseRequested: () -> Any?,
        presenter: FeedPlayerViewModel,
        onSearch: (Any?, Any?, Any?) -> Any?,
        isLoadingState: MutableState<*>,
        isErrorState: MutableState<*>
    ) : this(0, presenter, snackbarHostState, onCloseRequested, onSearch, isLoadingState, isErrorState)

    /**
     * The first argument must match the kind, PlayerViewState for 0 and SearchViewState otherwise,
     * or the first cast throws ClassCastException. Every path returns Unit.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val uiState = p0 as PlayerViewState
                val insets = p1 as WindowInsets2
                val composer = p2 as ComposerImpl
                val color = (p3 as Number).toInt()
                val onItemAction = this.onSearch as (Any?, Any?, Any?) -> Any?
                val viewModel = this.presenter as FeedPlayerViewModel
                val episode: Episode? = uiState.episode
                val asset: Painter
                // Audio episodes get one painter resource, and everything else, a null episode
                // included, gets the other. Each branch uses its own group key so the composer
                // keeps the two cases apart when the episode switches type.
                if (episode != null && episode.isAudio()) {
                    composer.startReplaceableGroup(-1667477634)
                    asset = PainterResources.painterResource(2131230853, composer, 6)
                    composer.endReplaceableGroup(false)
                } else {
                    composer.startReplaceableGroup(-1667401095)
                    asset = PainterResources.painterResource(2131231540, composer, 6)
                    composer.endReplaceableGroup(false)
                }
                // The flags are read during composition, so a change to either state is seen on
                // the next composition. The states themselves are captured by the actions built
                // next.
                val loadingState = this.isLoadingState
                val isLoading = loadingState.value as Boolean
                val errorState = this.isErrorState
                val isError = errorState.value as Boolean
                composer.startReplaceableGroup(5004770)
                var cachedLoadingAction = composer.rememberedValue()
                val empty = ComposerDefaults.Empty
                // Unlike the later caches, these two are checked only against Empty. Each action
                // is built on the first composition and reused afterwards, even if a different
                // MutableState instance is supplied later.
                if (cachedLoadingAction === empty) {
                    cachedLoadingAction = StateAction(loadingState, 22)
                    composer.updateRememberedValue(cachedLoadingAction)
                }
                val onLoadingAction = cachedLoadingAction as () -> Any?
                var cachedErrorAction = ComposerOutlines.endGroupAndRemember(composer, false, 5004770)
                if (cachedErrorAction === empty) {
                    cachedErrorAction = StateAction(errorState, 23)
                    composer.updateRememberedValue(cachedErrorAction)
                }
                val onErrorAction = cachedErrorAction as () -> Any?
                composer.endReplaceableGroup(false)
                composer.startReplaceableGroup(-1633490746)
                // Kotlin's or on Booleans does not short-circuit, so both change checks run on
                // every composition in the same order.
                val firstChanged = composer.changedInstance(viewModel) or composer.changed(onItemAction)
                var cachedFirstItemAction = composer.rememberedValue()
                if (firstChanged || cachedFirstItemAction === empty) {
                    // PlayerItemAction kinds 0 and 1 both capture the view model and the item
                    // callback, so a change in either rebuilds them.
                    cachedFirstItemAction = PlayerItemAction(viewModel, onItemAction, 0)
                    composer.updateRememberedValue(cachedFirstItemAction)
                }
                val firstItemAction = cachedFirstItemAction as (Any?) -> Any?
                composer.endReplaceableGroup(false)
                composer.startReplaceableGroup(5004770)
                val chapterChanged = composer.changedInstance(viewModel)
                var cachedChapterAction = composer.rememberedValue()
                if (chapterChanged || cachedChapterAction === empty) {
                    // This handler captures only the view model, so only a new view model instance
                    // replaces it.
                    cachedChapterAction = PlaybackActionHandler(viewModel, 0)
                    composer.updateRememberedValue(cachedChapterAction)
                }
                val chapterAction = cachedChapterAction as (Any?, Any?) -> Any?
                composer.endReplaceableGroup(false)
                composer.startReplaceableGroup(-1633490746)
                val secondChanged = composer.changedInstance(viewModel) or composer.changed(onItemAction)
                var cachedSecondItemAction = composer.rememberedValue()
                if (secondChanged || cachedSecondItemAction === empty) {
                    cachedSecondItemAction = PlayerItemAction(viewModel, onItemAction, 1)
                    composer.updateRememberedValue(cachedSecondItemAction)
                }
                val secondItemAction = cachedSecondItemAction as (Any?) -> Any?
                composer.endReplaceableGroup(false)
                composer.startReplaceableGroup(5004770)
                val viewModelChanged = composer.changedInstance(viewModel)
                var cachedViewModelAction = composer.rememberedValue()
                if (viewModelChanged || cachedViewModelAction === empty) {
                    cachedViewModelAction = ViewModelAction(viewModel, 24)
                    composer.updateRememberedValue(cachedViewModelAction)
                }
                val viewModelAction = cachedViewModelAction as () -> Any?
                composer.endReplaceableGroup(false)
                // Flags example: for a fourth argument of 0x7E, 0x7E and 0xE is 0xE and 0x7E and
                // 0x70 is 0x70, so 0xC301FE is passed. Bits outside 0x7E are dropped.
                FeedPlayerScreen(
                    uiState, insets, this.snackbarHostState, asset, isLoading, onLoadingAction, isError, onErrorAction,
                    this.onCloseRequested, firstItemAction, chapterAction, secondItemAction, viewModelAction, composer,
                    (color and 0xE) or 0xC30180 or (color and 0x70)
                )
                return Unit
            }

            else -> {
                val state = p0 as SearchViewState
                val insets = p1 as WindowInsets2
                val composer = p2 as ComposerImpl
                val color = (p3 as Number).toInt()
                // In this mode onSearch must take one argument.
                val onSearchAction = this.onSearch as (Any?) -> Any?
                val colors: SystemColors = state.systemColors
                val state2 = this.presenter as SearchViewModel
                // Search terms and the theme map come from the view model's own state, which must
                // hold a String and a SearchViewState. From the argument only systemColors is
                // used, later for the dialog colour.
                val `value` = (state2.searchTermsState as ObservableState<*>).value as String
                val themeMap: Map<String, AppUiTheme> =
                    (state2.state as SearchViewState).appConfig.getUiThemeMapFromConfig(state2.preferenceStore.current().key)
                composer.startReplaceableGroup(5004770)
                val firstChanged = composer.changedInstance(state2)
                var cachedFirstAction = composer.rememberedValue()
                val empty = ComposerDefaults.Empty
                // SearchAction kinds 9 and 10 and SearchScreenAction kinds 1 to 4 capture only the
                // view model. Each group rebuilds its action only when the view model instance
                // changes.
                if (firstChanged || cachedFirstAction === empty) {
                    cachedFirstAction = SearchAction(state2, 9)
                    composer.updateRememberedValue(cachedFirstAction)
                }
                val firstAction = cachedFirstAction as (Any?) -> Any?
                composer.endReplaceableGroup(false)
                composer.startReplaceableGroup(5004770)
                val secondChanged = composer.changedInstance(state2)
                var cachedSecondAction = composer.rememberedValue()
                if (secondChanged || cachedSecondAction === empty) {
                    cachedSecondAction = SearchAction(state2, 10)
                    composer.updateRememberedValue(cachedSecondAction)
                }
                val secondAction = cachedSecondAction as (Any?) -> Any?
                composer.endReplaceableGroup(false)
                composer.startReplaceableGroup(5004770)
                val screenChanged = composer.changedInstance(state2)
                var cachedScreenAction = composer.rememberedValue()
                if (screenChanged || cachedScreenAction === empty) {
                    cachedScreenAction = SearchScreenAction(state2, 1)
                    composer.updateRememberedValue(cachedScreenAction)
                }
                val screenAction = cachedScreenAction as () -> Any?
                composer.endReplaceableGroup(false)
                composer.startReplaceableGroup(-1633490746)
                val loadingCallbackChanged = composer.changedInstance(state2)
                var cachedLoadingCallback = composer.rememberedValue()
                val loadingState = this.isLoadingState
                // This callback also captures loadingState, but only a view model change rebuilds
                // it. A new loadingState instance is not captured until the view model changes
                // too.
                if (loadingCallbackChanged || cachedLoadingCallback === empty) {
                    cachedLoadingCallback = SearchScreenCallback(0, state2, loadingState)
                    composer.updateRememberedValue(cachedLoadingCallback)
                }
                val loadingCallback = cachedLoadingCallback as (Any?) -> Any?
                composer.endReplaceableGroup(false)
                composer.startReplaceableGroup(-1633490746)
                // The search callback wraps both onSearchAction and the view model, so a change in
                // either replaces it.
                val searchChanged = composer.changed(onSearchAction) or composer.changedInstance(state2)
                var cachedSearchCallback = composer.rememberedValue()
                if (searchChanged || cachedSearchCallback === empty) {
                    cachedSearchCallback = SearchScreenCallback(onSearchAction, state2)
                    composer.updateRememberedValue(cachedSearchCallback)
                }
                val searchCallback = cachedSearchCallback as (Any?) -> Any?
                composer.endReplaceableGroup(false)
                composer.startReplaceableGroup(5004770)
                val secondScreenChanged = composer.changedInstance(state2)
                var cachedSecondScreenAction = composer.rememberedValue()
                if (secondScreenChanged || cachedSecondScreenAction === empty) {
                    cachedSecondScreenAction = SearchScreenAction(state2, 2)
                    composer.updateRememberedValue(cachedSecondScreenAction)
                }
                val secondScreenAction = cachedSecondScreenAction as () -> Any?
                composer.endReplaceableGroup(false)
                composer.startReplaceableGroup(5004770)
                val thirdScreenChanged = composer.changedInstance(state2)
                var cachedThirdScreenAction = composer.rememberedValue()
                if (thirdScreenChanged || cachedThirdScreenAction === empty) {
                    cachedThirdScreenAction = SearchScreenAction(state2, 3)
                    composer.updateRememberedValue(cachedThirdScreenAction)
                }
                val thirdScreenAction = cachedThirdScreenAction as () -> Any?
                composer.endReplaceableGroup(false)
                composer.startReplaceableGroup(5004770)
                val fourthScreenChanged = composer.changedInstance(state2)
                var cachedFourthScreenAction = composer.rememberedValue()
                if (fourthScreenChanged || cachedFourthScreenAction === empty) {
                    cachedFourthScreenAction = SearchScreenAction(state2, 4)
                    composer.updateRememberedValue(cachedFourthScreenAction)
                }
                val fourthScreenAction = cachedFourthScreenAction as () -> Any?
                composer.endReplaceableGroup(false)
                // The content lambda is remembered through a helper under its own key rather than
                // through a start/end pair here.
                val content = ComposableLambdas.rememberLambda(-597765873, ViewModelContent(state2, 12), composer)
                // Same masking as the player branch: with 0x7E, 0xE or 0x70 or 384 gives 0x1FE,
                // that is 510.
                SearchScreen(
                    state, insets, this.snackbarHostState, themeMap, `value`, firstAction, secondAction, screenAction,
                    this.onCloseRequested, loadingCallback, searchCallback, secondScreenAction, thirdScreenAction,
                    fourthScreenAction, content, composer, (color and 0xE) or 384 or (color and 0x70)
                )

                // The dialog check runs after SearchScreen, and loading wins over error. When both
                // flags are true only the loading dialog shows, because the error flag is read
                // only in the else branch.
                if (loadingState.value as Boolean) {
                    composer.startReplaceableGroup(-1942505186)
                    val i2 = AudioManagers.dialogColor(colors, composer)
                    val cancelText = StringResources.stringResource(2132017887, composer)
                    val unwrap = StringResources.stringResource(2132017888, composer)
                    composer.startReplaceableGroup(5004770)
                    var cachedDismiss = composer.rememberedValue()
                    // The dismiss action captures loadingState and is built once, guarded only by
                    // Empty. The error dialog's dismiss below follows the same rule with
                    // errorState.
                    if (cachedDismiss === empty) {
                        cachedDismiss = StateResetAction(loadingState, 19)
                        composer.updateRememberedValue(cachedDismiss)
                    }
                    val onDismiss = cachedDismiss as () -> Any?
                    composer.endReplaceableGroup(false)
                    // The loading dialog passes two string resources and null in the slot where
                    // the error dialog passes a third one.
                    CompatUtils.alertDialog(null, i2, null, cancelText, unwrap, null, onDismiss, null, composer, 1769472, 133)
                    composer.endReplaceableGroup(false)
                } else {
                    val errorState = this.isErrorState
                    if (errorState.value as Boolean) {
                        composer.startReplaceableGroup(-1941996910)
                        val num3 = AudioManagers.dialogColor(colors, composer)
                        val urlString = StringResources.stringResource(2132017370, composer)
                        val okText = StringResources.stringResource(2132017356, composer)
                        val cancelText2 = StringResources.stringResource(2132017369, composer)
                        composer.startReplaceableGroup(5004770)
                        var cachedDismiss = composer.rememberedValue()
                        if (cachedDismiss === empty) {
                            cachedDismiss = StateResetAction(errorState, 20)
                            composer.updateRememberedValue(cachedDismiss)
                        }
                        val onDismiss = cachedDismiss as () -> Any?
                        composer.endReplaceableGroup(false)
                        CompatUtils.alertDialog(null, num3, urlString, okText, cancelText2, null, onDismiss, null, composer, 1769472, 129)
                        composer.endReplaceableGroup(false)
                    } else {
                        // With neither flag set, an empty group with its own key still runs, so
                        // each of the three outcomes produces one group with a distinct key.
                        composer.startReplaceableGroup(-1941460362)
                        composer.endReplaceableGroup(false)
                    }
                }
                return Unit
            }
        }
    }
}
