/*
 * Hosts the player in a bottom sheet and turns each PlaylistViewState into changes on the sheet's
 * views. onCreateView binds the inflated layout into a PlayerBinding by id, restores the saved
 * sheet state, and wires control callbacks, mini player clicks, inset updates and the view model's
 * dialog events. After that, render rebuilds the episode details, episode card, summary, mini
 * player, overlay fade and sheet state from each new state. onSlide and applyScale turn the
 * sheet's slide offset into scale, alpha and visibility. The binding is set only between a
 * completed onCreateView and onDestroyView; an onSlide that arrives before then is kept in
 * pendingSlideOffset and replayed once the views exist.
 */
package com.lansano.rap.em.app.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.transition.Fade
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import cards.EpisodeCardBinding
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import androidx.viewbinding.ViewBindings
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.lansano.rap.em.app.MainActivity
import com.lansano.rap.em.app.api.entities.DateFormat
import com.lansano.rap.em.app.api.entities.PlayBackStatus
import com.lansano.rap.em.app.api.entities.toFeedItem
import com.lansano.rap.em.app.api.entities.toString
import com.lansano.rap.em.app.widget.CustomWebView
import com.lansano.rap.em.app.widget.PlayerControlView
import app.support.toZonedDateTime
import details.EpisodeDetailsBinding
import download.DownloadInfo
import download.getDownloadProgress
import download.matchEpisodeMedia
import app.playback.actions.formatDuration
import app.playback.actions.getEpisodePlaybackStatus
import app.playback.actions.getTotalPlayedSeconds
import app.playback.actions.filterPlaybacksByMedia
import app.di2.ViewModelProviderFactory
import app.feed2.fromFeedItem
import app.ui.base.BaseFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.player.layout.PlayerLayoutListener
import app.logging.CrashReporter
import app.downloads.PlaybackState
import app.downloads.PlayerStatus
import app.downloads.VideoOrientation
import app.feed.PlaybackViewModel
import app.feed.PlaylistViewState
import app.feed.ShowAddToPlaylistDialog
import app.feed.ShowPlaybackSpeedDialog
import app.playback.EpisodeClickListener
import app.playback.ImagePreviewCallback
import app.playback.PlayerClickListener
import app.playback.PlayerCommand
import app.playback.PlayerCommandClickListener
import app.playback.runPlayerSetup
import app.playback.PlayerViewModel
import app.playback.ToggleClickListener
import playerviews.Geometry
import playerviews.ItemSummaryBinding
import playerviews.PlayerBinding
import app.ui2.SheetStateListener
import app.ui.setUiState
import toggles.LayoutPlayerDetailToggleCollapsedBinding
import app.di.AnalyticsTracker
import kotlin.math.roundToInt
import analytics3.AnalyticsEvent
import analytics3.SeekPlayer
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsMediaProperties
import app.analytics.episodeMediaProperties
import app.di.ViewInsets
import app.downloads.ProgressState
import app.insets.WindowInsets2
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.getThemeColor
import com.lansano.rap.em.app.library.playlists.AddToPlaylistBottomSheetDialog

/**
 * Dependencies come in through the constructor. viewModelFactory is used only by the viewModels
 * delegate. The player view model supplies the media controller and the fullscreen flag.
 * requestManager loads every image in the fragment.
 */
class PlayerFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val viewStateService: AnalyticsTracker,
    private val player: PlayerViewModel,
    private val requestManager: RequestManager
) : BaseFragment<PlaylistViewState>() {

    /**
     * This id is looked up in the activity's view tree, not in the fragment's own layout. render
     * shows that view or fades it out according to the autoplay overlay flag, and does nothing to
     * it when the activity has no such view.
     */
    private val containerId = 2131362509

    /**
     * The view model is scoped to this fragment and is built by the injected factory the first
     * time it is read.
     */
    override val viewModel: PlaybackViewModel by viewModels { viewModelFactory }

    /**
     * Computed once, on first read, by PlayerCommand code 11. applyScale reads it as a Number and
     * divides it by the media height to get the smallest scale.
     */
    private val peekHeight by lazy(PlayerCommand(this, 11))

    /**
     * Each render replaces this with the state's full playlist list.
     */
    internal var playlists: List<Playlist> = emptyList()
    internal val extraCallbacks = ArrayList<Int>()
    /**
     * Starts hidden. onCreateView restores it from the saved bundle, each render recomputes it
     * from the player visibility, and onSaveInstanceState writes it back out. It is applied to
     * bottomSheetBehavior in onCreateView and again at the end of render.
     */
    private var sheetState = BottomSheetBehavior.STATE_HIDDEN
    /**
     * Added to the sheet behavior in onCreateView and removed in onDestroyView, so a destroyed
     * view's behavior no longer calls back into this fragment.
     */
    private val sheetStateListener = SheetStateListener(this, 2)

    /**
     * Non-null only from the end of a successful onCreateView until onDestroyView. render,
     * applyScale, loadArtwork, updateFullscreen and the autoplay loops read it with !!, so they
     * must run inside that window or they throw.
     */
    internal var binding: PlayerBinding? = null
    /**
     * Read once per onCreateView and kept for the callback removal in onDestroyView.
     */
    internal var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * The fullscreen flag that was last applied. render compares the new state against it to
     * detect a change, and applyInsets reads it to choose between cutout and bar insets.
     */
    internal var isFullscreen = false
    private var lastMediaId: Long? = null
    /**
     * The fade-out running on the overlay container. Its listener is cleared before a cancel and
     * in onDestroyView, so a late end callback cannot hide the container.
     */
    private var fadeAnimator: ViewPropertyAnimator? = null
    /**
     * Holds an offset that onSlide received while binding was null. onCreateView replays it once
     * and then clears it.
     */
    private var pendingSlideOffset: Float? = null
    /**
     * The running autoplay countdown. render launches a new one only when there is none or the old
     * one is no longer active, so repeated renders during a countdown do not stack extra timers.
     */
    private var pendingJob: Job? = null
    /**
     * True while a fade-out is in progress. It stops every render from starting another fade, and
     * both the fade's end and onDestroyView reset it.
     */
    private var fadeStarted = false

    /**
     * Steps the mini player's autoplay bar from 0 to 100 in one-point steps 50 ms apart, so a full
     * run lasts about 5 s. binding is read on every step, so the views must still exist for the
     * whole loop.
     */
    suspend fun animateAutoplayProgress() {
        for (progress in 0 until 101) {
            binding!!.miniPlayer?.let { (it.autoplayProgress as LinearProgressIndicator).progress = progress }
            delay(50L)
        }
    }

    /**
     * Shows 5, 4, 3, 2 and 1 on the controls, one second apart. It is never called with 0, and it
     * returns about 5 s after it starts.
     */
    suspend fun runAutoplayCountdown() {
        for (seconds in 5 downTo 1) {
            binding!!.controls.setAutoplayCountdownState(seconds)
            delay(1000L)
        }
    }

    /**
     * Most views are optional and stay null when the layout lacks them. Nested bindings such as
     * the episode card, mini player, details and summary throw when their container exists but one
     * of its required children is missing. At the top level, only the controls and the player view
     * are required.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(2131558464, container, false)
        // findChildViewById gives null for an id the layout lacks, so each cast to a nullable type
        // leaves that view absent. Later code reaches these views only through ?.
        val aspectRatioFrame = ViewBindings.findChildViewById<View>(view, 2131361914) as AspectRatioFrameLayout?
        val artworkImage = ViewBindings.findChildViewById<View>(view, 2131361915) as ShapeableImageView?
        val overlayImage = ViewBindings.findChildViewById<View>(view, 2131361917) as ImageView?
        val backgroundImage = ViewBindings.findChildViewById<View>(view, 2131361947) as ImageView?
        val headerLayout = ViewBindings.findChildViewById<View>(view, 2131361951) as ConstraintLayout?
        val headerView = ViewBindings.findChildViewById<View>(view, 2131361952)
        val topView = ViewBindings.findChildViewById<View>(view, 2131362090)
        val bottomView = ViewBindings.findChildViewById<View>(view, 2131362091)
        val episodeCardView = ViewBindings.findChildViewById<View>(view, 2131362123)
        // The card is bound only when its container exists. missingId always names the id being
        // looked up, so an early exit from the run block reports the exact missing view.
        val episodeCard = episodeCardView?.let { cardView ->
            var missingId = 2131361916
            // return@bind leaves the run block without a binding and falls through to the throw
            // below. Only the return@let at the end skips that throw.
            run bind@{
                val artwork = ViewBindings.findChildViewById<View>(cardView, 2131361916) as ImageView? ?: return@bind
                missingId = 2131361999
                val chapterCount = ViewBindings.findChildViewById<View>(cardView, 2131361999) as TextView? ?: return@bind
                missingId = 2131362045
                val publishDate = ViewBindings.findChildViewById<View>(cardView, 2131362045) as TextView? ?: return@bind
                missingId = 2131362089
                // Some children are only checked for presence and are then dropped. The card still
                // fails to bind when they are missing.
                ViewBindings.findChildViewById<View>(cardView, 2131362089) as Barrier? ?: return@bind
                missingId = 2131362092
                val downloadedIcon = ViewBindings.findChildViewById<View>(cardView, 2131362092) as ImageView? ?: return@bind
                missingId = 2131362094
                val downloadProgress = ViewBindings.findChildViewById<View>(cardView, 2131362094) as CircularProgressIndicator? ?: return@bind
                missingId = 2131362104
                val duration = ViewBindings.findChildViewById<View>(cardView, 2131362104) as TextView? ?: return@bind
                missingId = 2131362200
                val playlistIcon = ViewBindings.findChildViewById<View>(cardView, 2131362200) as ImageView? ?: return@bind
                missingId = 2131362258
                val statusContainer = ViewBindings.findChildViewById<View>(cardView, 2131362258) as LinearLayout? ?: return@bind
                missingId = 2131362267
                ViewBindings.findChildViewById<View>(cardView, 2131362267) as LinearLayout? ?: return@bind
                // The card's root view goes into the binding twice: once as its root and once as
                // cardLayout, which gets the click listener.
                val cardLayout = cardView as ConstraintLayout
                missingId = 2131362499
                val completedIcon = ViewBindings.findChildViewById<View>(cardView, 2131362499) as ImageView? ?: return@bind
                missingId = 2131362520
                val progressIndicator = ViewBindings.findChildViewById<View>(cardView, 2131362520) as LinearProgressIndicator? ?: return@bind
                missingId = 2131362631
                val subtitle = ViewBindings.findChildViewById<View>(cardView, 2131362631) as TextView? ?: return@bind
                missingId = 2131362660
                ViewBindings.findChildViewById<View>(cardView, 2131362660) as TextView? ?: return@bind
                missingId = 2131362678
                val title = ViewBindings.findChildViewById<View>(cardView, 2131362678) as TextView? ?: return@bind
                return@let EpisodeCardBinding(
                    cardLayout, artwork, chapterCount, publishDate, downloadedIcon, downloadProgress, duration,
                    playlistIcon, statusContainer, cardLayout, completedIcon, progressIndicator, subtitle, title
                )
            }
            // Reached only when a required child of the card was missing.
            throw NullPointerException("Missing required view with ID: ${cardView.resources.getResourceName(missingId)}")
        }
        val miniPlayerView = ViewBindings.findChildViewById<View>(view, 2131362339)
        // Follows the same pattern as the card: each required child updates missingId before its
        // lookup, and the root view is passed twice to Geometry.
        val miniPlayer = miniPlayerView?.let { miniView ->
            var missingId = 2131361931
            run bind@{
                val autoplayProgress = ViewBindings.findChildViewById<View>(miniView, 2131361931) as LinearProgressIndicator? ?: return@bind
                missingId = 2131361932
                val loadingIndicator = ViewBindings.findChildViewById<View>(miniView, 2131361932) as CircularProgressIndicator? ?: return@bind
                missingId = 2131361933
                ViewBindings.findChildViewById<View>(miniView, 2131361933) as FrameLayout? ?: return@bind
                missingId = 2131361934
                ViewBindings.findChildViewById<View>(miniView, 2131361934) as TextView? ?: return@bind
                missingId = 2131361935
                val autoplayLabel = ViewBindings.findChildViewById<View>(miniView, 2131361935) as TextView? ?: return@bind
                missingId = 2131361998
                val titleText = ViewBindings.findChildViewById<View>(miniView, 2131361998) as TextView? ?: return@bind
                missingId = 2131362008
                val closeButton = ViewBindings.findChildViewById<View>(miniView, 2131362008) as ImageView? ?: return@bind
                missingId = 2131362337
                val statusLayout = ViewBindings.findChildViewById<View>(miniView, 2131362337) as ConstraintLayout? ?: return@bind
                val rootLayout = miniView as ConstraintLayout
                missingId = 2131362340
                ViewBindings.findChildViewById<View>(miniView, 2131362340) as Space? ?: return@bind
                missingId = 2131362498
                val playPauseButton = ViewBindings.findChildViewById<View>(miniView, 2131362498) as ImageView? ?: return@bind
                missingId = 2131362525
                val timeBar = ViewBindings.findChildViewById<View>(miniView, 2131362525) as DefaultTimeBar? ?: return@bind
                missingId = 2131362676
                ViewBindings.findChildViewById<View>(miniView, 2131362676) as Barrier? ?: return@bind
                return@let Geometry(
                    rootLayout, autoplayProgress, loadingIndicator, autoplayLabel, titleText, closeButton,
                    statusLayout, rootLayout, playPauseButton, timeBar
                )
            }
            throw NullPointerException("Missing required view with ID: ${miniView.resources.getResourceName(missingId)}")
        }
        // A missing barrier here is tolerated; the lookup result is not kept.
        ViewBindings.findChildViewById<View>(view, 2131362503) as Barrier?
        var missingId = 2131362504
        run bind@{
            // The controls are required. Without them the block ends and the outer throw names
            // this id.
            val controlsView = ViewBindings.findChildViewById<View>(view, 2131362504) as PlayerControlView? ?: return@bind
            val detailsView = ViewBindings.findChildViewById<View>(view, 2131362505)
            // The details view is optional. When it exists, each of its five children is required.
            val details = detailsView?.let { detailView ->
                var missingDetailId = 2131362045
                run bindDetails@{
                    val publishDate = ViewBindings.findChildViewById<View>(detailView, 2131362045) as TextView? ?: return@bindDetails
                    missingDetailId = 2131362124
                    val episodeTitle = ViewBindings.findChildViewById<View>(detailView, 2131362124) as TextView? ?: return@bindDetails
                    missingDetailId = 2131362244
                    val facultyList = ViewBindings.findChildViewById<View>(detailView, 2131362244) as TextView? ?: return@bindDetails
                    val detailsRoot = detailView as LinearLayout
                    missingDetailId = 2131362586
                    val seeMore = ViewBindings.findChildViewById<View>(detailView, 2131362586) as TextView? ?: return@bindDetails
                    missingDetailId = 2131362678
                    val title = ViewBindings.findChildViewById<View>(detailView, 2131362678) as TextView? ?: return@bindDetails
                    return@let EpisodeDetailsBinding(detailsRoot, publishDate, episodeTitle, facultyList, seeMore, title)
                }
                throw NullPointerException(
                    "Missing required view with ID: ${detailView.resources.getResourceName(missingDetailId)}"
                )
            }
            val detailsContainer = ViewBindings.findChildViewById<View>(view, 2131362507) as LinearLayout?
            val scrollView = ViewBindings.findChildViewById<View>(view, 2131362508) as NestedScrollView?
            val collapsedToggleView = ViewBindings.findChildViewById<View>(view, 2131362509)
            // The collapsed toggle binding wraps its view directly, with no child lookups, so it
            // cannot fail here.
            val collapsedToggle = if (collapsedToggleView != null) {
                LayoutPlayerDetailToggleCollapsedBinding(collapsedToggleView as ConstraintLayout)
            } else {
                null
            }
            val bottomSpace = ViewBindings.findChildViewById<View>(view, 2131362526) as Space?
            val coordinator = ViewBindings.findChildViewById<View>(view, 2131362542) as CoordinatorLayout?
            val sheetPeek = ViewBindings.findChildViewById<View>(view, 2131362579)
            val summaryView = ViewBindings.findChildViewById<View>(view, 2131362630)
            // The summary is optional, but when it exists its web view is required.
            val summary = if (summaryView != null) {
                val webView = ViewBindings.findChildViewById<View>(summaryView, 2131362632) as CustomWebView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${summaryView.resources.getResourceName(2131362632)}"
                    )
                ItemSummaryBinding(summaryView as LinearLayout, webView)
            } else {
                null
            }
            val expandedOverlay = ViewBindings.findChildViewById<View>(view, 2131362687)
            // The id is switched to the player view before its lookup, so a missing player view is
            // reported by its own name.
            missingId = 2131362712
            val playerView = ViewBindings.findChildViewById<View>(view, 2131362712) as PlayerView? ?: return@bind

            // binding is assigned before any listener, callback or onSlide call below, because all
            // of them read binding!!.
            binding = PlayerBinding(
                view as FrameLayout,
                aspectRatioFrame,
                artworkImage,
                overlayImage,
                backgroundImage,
                headerLayout,
                headerView,
                topView,
                bottomView,
                episodeCard,
                miniPlayer,
                controlsView,
                details,
                detailsContainer,
                scrollView,
                collapsedToggle,
                bottomSpace,
                coordinator,
                sheetPeek,
                summary,
                expandedOverlay,
                playerView
            )
            // A saved sheet state takes precedence. Without one, the field keeps its current
            // value: hidden at first, or the last rendered state if this fragment outlived an
            // earlier view.
            sheetState = savedInstanceState?.getInt(STATE_SHEET) ?: sheetState
            // A new Lazy is created and read at once, so PlayerCommand code 12 runs again on every
            // onCreateView and may yield null.
            bottomSheetBehavior = lazy(PlayerCommand(this, 12)).value as BottomSheetBehavior<*>?
            binding!!.controls.layoutTransition?.setAnimateParentHierarchy(false)
            // Replays an offset that came in before the views existed.
            if (pendingSlideOffset != null) {
                // The clamp of -1 gives 0 here, so collapseProgress is 1 and the replay uses the
                // smallest scale. The offset itself only decides whether the controls are shown.
                val collapseProgress = 1 - (-1.0f).coerceIn(0.0f, 1.0f)
                applyScale(pendingSlideOffset!!, collapseProgress)
                pendingSlideOffset = null
            }
            // Sets isFullscreen, the details visibility and the player view height from the
            // player's state before the first render.
            updateFullscreen()
            val currentBinding = binding!!
            // The mini player's time bar is display only. showProgress moves it, and it cannot be
            // scrubbed.
            currentBinding.miniPlayer?.let { (it.timeBar as DefaultTimeBar).isEnabled = false }
            // RenderEffect exists from API 31. Older devices only dim the background to 30% alpha,
            // and render changes blur and alpha per visibility only on API 31 and above.
            if (Build.VERSION.SDK_INT >= 31) {
                val blur = RenderEffect.createBlurEffect(BLUR_RADIUS, BLUR_RADIUS, Shader.TileMode.CLAMP)
                currentBinding.backgroundImage?.setRenderEffect(blur)
            } else {
                currentBinding.backgroundImage?.alpha = 0.3f
            }
            // Applies the restored sheet state, then starts listening for sheet changes.
            bottomSheetBehavior?.let { behavior ->
                behavior.state = sheetState
                behavior.addBottomSheetCallback(sheetStateListener)
                val frame = binding!!.aspectRatioFrame
                // If the frame is already laid out with no layout pending, the ratio and the first
                // slide are applied at once. Otherwise that work is left to a
                // PlayerLayoutListener.
                if (frame != null) {
                    if (frame.isLaidOut && !frame.isLayoutRequested) {
                        // 1.7777778 is 16/9.
                        binding!!.aspectRatioFrame?.setAspectRatio(1.7777778f)
                        // onSlide(1.0) gives collapseProgress 0: full size with the controls
                        // shown. onSlide(0.0) gives collapseProgress 1: smallest scale with the
                        // mini player fully opaque.
                        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                            onSlide(1.0f)
                        } else {
                            onSlide(0.0f)
                        }
                    } else {
                        frame.addOnLayoutChangeListener(PlayerLayoutListener(this, 1))
                    }
                }
            }
            // Insets are reapplied on every emission. Errors go to the crash logger instead of
            // ending the app, and the subscription is handed to disposeOnDestroy.
            val disposable = viewStateService.insetsSubject.subscribe({ applyInsets(it) }, { CrashReporter.logger.e(it) })
            disposeOnDestroy(this, disposable)
            val controls = binding!!.controls
            // The controls read the controller and state through the same player view model the
            // fragment uses.
            controls.player = player
            // A scrub both tracks a SeekPlayer event and seeks the controller; see seekTo.
            controls.onScrubAction = { seekTo(it as Long) }
            // Each progress update from the controls also moves the mini player's time bar.
            controls.progressUpdate = { showProgress(it as ProgressState) }
            // The control view never calls it.
            controls.playbackStatusUpdate = { }
            // Each button gets its own PlayerCommand code, and each PlayerCommandClickListener
            // gets its own second number as well.
            controls.addToPlaylistMenuItemClick = PlayerCommand(this, 5)
            controls.binding.collapseButton.setOnClickListener(PlayerClickListener(this, 3))
            // Lets the Cast framework manage the route button's state and its click.
            CastButtonFactory.setUpMediaRouteButton(requireContext(), controls.binding.castButton)
            controls.binding.playbackSpeedButton.setOnClickListener(PlayerCommandClickListener(PlayerCommand(this, 6), 13))
            controls.binding.sleepTimerButton.setOnClickListener(PlayerCommandClickListener(PlayerCommand(this, 7), 12))
            controls.binding.shareButton.setOnClickListener(PlayerCommandClickListener(PlayerCommand(this, 8), 11))
            controls.binding.queueButton.setOnClickListener(PlayerCommandClickListener(PlayerCommand(this, 9), 10))
            controls.binding.chaptersButton.setOnClickListener(PlayerCommandClickListener(PlayerCommand(this, 10), 8))
            controls.binding.transcriptButton.setOnClickListener(PlayerCommandClickListener(PlayerCommand(this, 0), 14))
            controls.binding.bookmarkButton.setOnClickListener(PlayerCommandClickListener(PlayerCommand(this, 1), 7))
            (controls.binding.autoplayCard.playNextButton as MaterialButton)
                .setOnClickListener(PlayerCommandClickListener(PlayerCommand(this, 2), 16))
            (controls.binding.autoplayCard.cancelAutoplayButton as MaterialButton)
                .setOnClickListener(PlayerCommandClickListener(PlayerCommand(this, 3), 9))
            controls.binding.moreButton.setOnClickListener(PlayerCommandClickListener(PlayerCommand(this, 4), 15))
            val boundViews = binding!!
            // The mini player's play/pause, close and whole-row clicks each get their own
            // PlayerClickListener code.
            boundViews.miniPlayer?.let { (it.playPauseButton as ImageView).setOnClickListener(PlayerClickListener(this, 0)) }
            boundViews.miniPlayer?.let { (it.closeButton as ImageView).setOnClickListener(PlayerClickListener(this, 1)) }
            boundViews.miniPlayer?.let { (it.rootLayout as ConstraintLayout).setOnClickListener(PlayerClickListener(this, 2)) }
            // Launched in the view's lifecycle scope, so this work is cancelled together with the
            // view.
            viewLifecycleOwner.lifecycleScope.launch { runPlayerSetup(0, this@PlayerFragment) }
            // The dialogs that the speed button and the menu's add-to-playlist ask the view model for.
            viewLifecycleOwner.lifecycleScope.launch { viewModel.eventStream.collect { showEvent(it) } }
            return binding!!.root
        }
        // Reached only when the controls or the player view is missing from the inflated layout.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is cleared so the fade's end can no longer touch the activity's container
        // or fadeStarted once the view is gone.
        fadeAnimator?.setListener(null)
        // Reset so that a later view's render can start a new fade.
        fadeStarted = false
        // The behavior belongs to the destroyed view and would otherwise keep calling into this
        // fragment.
        bottomSheetBehavior?.removeBottomSheetCallback(sheetStateListener)
        // Dropping the binding releases the views. After this, any !! read of binding throws until
        // the next onCreateView.
        binding = null
    }

    /**
     * Only the sheet state is saved. onCreateView reads it back under the same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(STATE_SHEET, sheetState)
    }

    @Composable
    override fun Content() {
        TODO("Not yet implemented")
    }

    /**
     * Rebinds the whole screen from one state. It attaches the controller when it changes, fills
     * the details, card and summary when an episode, chapter, media and user are all present, then
     * colours the controls and mini player, applies fullscreen changes, fades the overlay, starts
     * the autoplay countdown and sets the sheet state. Views that a state does not touch keep what
     * an earlier render gave them.
     */
    fun render(state: PlaylistViewState) {
        val systemColors = state.systemColors
        val autoplayState = state.autoplayState
        val isCountingDown = autoplayState.isCountingDown
        val allPlaylists = state.playlists
        val playerState = state.playerState
        val mediaControllerIsReady = playerState.mediaControllerIsReady
        val mediaId = playerState.mediaId
        val user = playerState.user
        val media = playerState.currentMedia
        val playerVisibility = playerState.playerVisibility
        val chapter = playerState.currentChapter
        val episode = playerState.currentEpisode
        // The player view is removed and re-added only when the controller actually differs from
        // the attached one, so repeated renders leave it in place.
        if (mediaControllerIsReady) {
            val controller = player.controller()
            if (controller != null && binding!!.playerView.player != controller) {
                // Detach the player view and add it back at the same position before attaching the controller
                val parent = binding!!.playerView.parent as? ViewGroup
                // indexOfChild gives -1 when the view is not among the parent's children. In that
                // case the view is re-added at the end.
                val index = if (parent != null) parent.indexOfChild(binding!!.playerView) else -1
                val playerView = binding!!.playerView
                parent?.removeView(binding!!.playerView)
                if (index != -1) {
                    parent?.addView(playerView, index)
                } else {
                    parent?.addView(playerView)
                }
                binding!!.playerView.player = controller
            }
        }
        val downloads = state.downloads
        val webViewTemplate = state.template
        val currentPlaylist = state.favorites
        val accentColor = brandColor(systemColors)
        // All four are needed for the details, card and summary. If any is null, those views keep
        // their previous content.
        if (episode != null && chapter != null && media != null && user != null) {
            // True when every chapter of the episode appears in the favorites playlist. For
            // example, playlist chapters a, b, c and episode chapters a, b give true. An episode
            // with no chapters also gives true, because containsAll of an empty list holds.
            val inPlaylist = if (currentPlaylist != null) {
                val playlistChapterIds = currentPlaylist.chapters.map { it.id }
                val episodeChapterIds = episode.chapters.map { it.id }
                playlistChapterIds.containsAll(episodeChapterIds)
            } else {
                false
            }
            // The status is looked up under currentEpisodeId and matched against the media chosen
            // for this user. Below, 3 shows the downloaded icon, 2 shows determinate progress and
            // 0 shows a spinning indicator.
            val download = downloads[playerState.currentEpisodeId] as DownloadInfo?
            val downloadStatus = if (download != null) {
                download.media.matchEpisodeMedia(episode.getMediaForUser(user, false))
            } else {
                null
            }
            // The progress is looked up under episode.id, while the status above uses
            // playerState.currentEpisodeId.
            val episodeDownload = downloads[episode.id] as DownloadInfo?
            val downloadProgress = if (episodeDownload != null) {
                episodeDownload.media.getDownloadProgress()
            } else {
                null
            }
            // This one flag drives the faculty list's visibility, the see-more icon and its label.
            // ToggleClickListener receives the current value.
            val isCreatorDetailsCollapsed = state.isCreatorDetailsCollapsed
            binding!!.details?.let { details ->
                val facultyList = details.facultyList as TextView
                // The title uses the chapter title for primary media; otherwise it reads "chapter
                // title - edition title".
                val detailsRoot = details.root as LinearLayout
                (details.publishDate as TextView).text = chapter.episodePublishDate.toZonedDateTime()
                    .toString(DateFormat.MONTH_NAME_YEAR.formatString)
                (details.episodeTitle as TextView).text = chapter.episodeTitle
                (details.title as TextView).text =
                    if (media.isPrimary) chapter.title else "${chapter.title} - ${media.editionTitle}"
                val context = detailsRoot.context
                val highlightColor = ContextCompat.getColor(context, 2131099870)
                // Only users with hasCme who are playing primary media get this text. Each
                // non-primary media of the chapter adds a line "edition - duration", followed by
                // one line per faculty member. With two extra editions of one faculty member each,
                // that makes four lines.
                val additionalMedia = if (user.hasCme && media.isPrimary) {
                    val builder = StringBuilder()
                    chapter.media.filter { !it.isPrimary }.forEach { item ->
                        builder.append(item.editionTitle + " - ")
                        builder.append(formatDuration(item.duration))
                        builder.append('\n')
                        item.faculty.forEach { faculty ->
                            builder.append(faculty.fullName)
                            builder.append('\n')
                        }
                    }
                    builder.toString()
                } else {
                    ""
                }
                // Built as a spannable so that only the extra-media part can be coloured.
                val facultyText = SpannableStringBuilder()
                media.faculty.forEach { faculty ->
                    facultyText.append(faculty.fullName).append('\n')
                }
                // The extra media part follows a blank line and a heading, and is drawn in the
                // highlight colour.
                if (additionalMedia.isNotEmpty()) {
                    facultyText.append('\n')
                    facultyText.append(detailsRoot.context.getString(2132017303)).append('\n')
                    val span = ForegroundColorSpan(highlightColor)
                    // The start is taken before the append, so the span covers exactly the
                    // appended text and not the heading.
                    val start = facultyText.length
                    facultyText.append(additionalMedia)
                    facultyText.setSpan(span, start, facultyText.length, 17)
                }
                // When no faculty and no extra media exist, the see-more link is hidden.
                val hasFaculty = facultyText.isNotEmpty()
                facultyList.text = facultyText
                facultyList.visibility = if (isCreatorDetailsCollapsed) View.GONE else View.VISIBLE
                val seeMore = details.seeMore as TextView
                val icon = ContextCompat.getDrawable(
                    requireContext(),
                    if (isCreatorDetailsCollapsed) 2131231295 else 2131231296
                )?.apply {
                    // mutate gives this drawable its own state, so the tint does not reach other
                    // users of the same resource.
                    mutate()
                    setTint(accentColor)
                }
                seeMore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
                seeMore.visibility = if (hasFaculty) View.VISIBLE else View.GONE
                seeMore.text = getString(if (isCreatorDetailsCollapsed) 2132017878 else 2132017877)
                seeMore.setTextColor(accentColor)
                seeMore.setOnClickListener(ToggleClickListener(this, isCreatorDetailsCollapsed))
            }
            binding!!.episodeCard?.let { card ->
                val progressIndicator = card.progressIndicator as LinearProgressIndicator
                val downloadIndicator = card.downloadProgress as CircularProgressIndicator
                val artwork = card.artwork as ImageView
                // Only the card's artwork gets rounded corners; loadArtwork loads without
                // rounding.
                artwork.loadImage(
                    episode.artworkUrl,
                    ContextCompat.getDrawable(requireContext(), 2131230853),
                    ContextCompat.getDrawable(requireContext(), 2131230853),
                    requestManager,
                    2131166382
                )
                val statusContainer = card.statusContainer as LinearLayout
                // The status row shows when the download status is 3, 2 or 0, or when the episode
                // is in the playlist. Any other status hides the whole row, including the progress
                // indicator.
                val showStatus = downloadStatus == 3 || downloadStatus == 2 || downloadStatus == 0 || inPlaylist
                statusContainer.visibility = if (showStatus) View.VISIBLE else View.GONE
                if (showStatus) {
                    (card.playlistIcon as ImageView).visibility = if (inPlaylist) View.VISIBLE else View.GONE
                    (card.downloadedIcon as ImageView).visibility = if (downloadStatus == 3) View.VISIBLE else View.GONE
                    // For status 2 the indicator shows a percentage, and a missing progress value
                    // counts as 0. For status 0 it spins, and any other status hides it.
                    when (downloadStatus) {
                        2 -> {
                            downloadIndicator.visibility = View.VISIBLE
                            downloadIndicator.isIndeterminate = false
                            downloadIndicator.progress = (downloadProgress ?: 0.0f).roundToInt()
                        }
                        0 -> {
                            downloadIndicator.visibility = View.VISIBLE
                            downloadIndicator.isIndeterminate = true
                        }
                        else -> downloadIndicator.visibility = View.GONE
                    }
                }
                (card.publishDate as TextView).text = episode.publishDate.toZonedDateTime()
                    .toString(DateFormat.MONTH_DAY_YEAR.formatString)
                (card.chapterCount as TextView).text =
                    resources.getQuantityString(2131886080, episode.chapters.size, episode.chapters.size)
                // The feed item is built for this user and supplies the title, summary, total
                // duration and per-media playback progress.
                val feedItem = episode.toFeedItem().fromFeedItem(user)
                val totalDuration = feedItem.totalDuration
                val chapters = feedItem.media
                val progressByChapter = filterPlaybacksByMedia(chapters, playerState.playbacksByMediaId)
                // For an episode in progress, the duration shows the remaining time in a formatted
                // string, for example 3600 total minus 900 played gives 2700. Otherwise it shows
                // the full duration.
                val playbackStatus = getEpisodePlaybackStatus(feedItem.id, chapters, playerState)
                (card.title as TextView).text = feedItem.title
                (card.subtitle as TextView).text = feedItem.summary
                (card.duration as TextView).text = if (playbackStatus == PlayBackStatus.INTERMEDIATE) {
                    (card.root as ConstraintLayout).context.getString(
                        2132017292,
                        formatDuration(
                            totalDuration - getTotalPlayedSeconds(chapters, progressByChapter).toLong()
                        )
                    )
                } else {
                    formatDuration(totalDuration)
                }
                (card.completedIcon as ImageView).visibility =
                    if (playbackStatus == PlayBackStatus.COMPLETE) View.VISIBLE else View.GONE
                // The bar takes the brand colour and is filled with the played share of the total
                // as a percentage.
                progressIndicator.setIndicatorColor(accentColor)
                // A zero total gives 0 and keeps the division from running.
                val played = getTotalPlayedSeconds(chapters, progressByChapter)
                progressIndicator.progress =
                    if (totalDuration != 0L) (played / totalDuration * 100.0).roundToInt() else 0
                (card.cardLayout as ConstraintLayout).setOnClickListener(EpisodeClickListener(this, feedItem))
            }
            val summaryHtml = chapter.summary
            // A new image listener is built on every render; it is attached only when the summary
            // reloads.
            val imageListener = ImagePreviewCallback(accentColor, this, 0)
            binding!!.summary?.let { summaryBinding ->
                val webView = summaryBinding.webView as CustomWebView
                val currentContent = webView.inMemoryHtmlCopy
                // 0x30 masks the night bits of uiMode, and 32 is the night value, so this is true
                // in dark mode.
                val isDarkMode = (binding!!.root.context.resources.configuration.uiMode and 0x30) == 32
                // Without a template the summary is an empty string.
                val html = webViewTemplate?.render(
                    summaryHtml,
                    binding!!.root.context.getString(2132017800),
                    isDarkMode
                ) ?: ""
                // The summary reloads only when its HTML differs from the web view's copy, so an
                // unchanged summary is neither reloaded nor scrolled back to the top on every
                // render.
                if (currentContent == null || currentContent != html) {
                    webView.loadHtml(html)
                    webView.setOnImageUrlListener(imageListener)
                    binding!!.scrollView?.smoothScrollTo(0, 0)
                }
            }
        }

        // The controls and the mini player are recoloured on every render, whether or not an
        // episode is present.
        val controlsColor = brandColor(systemColors)
        binding!!.controls.setColorBrandPrimary(controlsColor)
        binding!!.controls.setPlayerState(playerState)
        // The transition, the navigation change and updateFullscreen run only when the flag flips,
        // not on every render.
        val nowFullscreen = playerState.isFullScreen
        val fullscreenChanged = isFullscreen != nowFullscreen
        isFullscreen = nowFullscreen
        if (fullscreenChanged) {
            // The cast to MainActivity throws if the fragment is hosted by any other activity.
            binding!!.coordinator?.let { TransitionManager.beginDelayedTransition(it, Fade(Fade.IN)) }
            (activity as MainActivity).setupNavigation(isFullscreen)
            updateFullscreen()
        }
        // There are three cases: the overlay turns on, which shows the container at full alpha; it
        // turns off while visible, which fades it over 500 ms and then hides it; or nothing
        // changes. A missing container is only passed to onVisibility, which then does nothing.
        val contentVisible = playerState.isAutoPlayOverlayVisible
        val containerView = activity?.findViewById<View>(containerId)
        val onVisibility = { visible: Boolean -> containerView?.visibility = if (visible) View.VISIBLE else View.GONE }
        val wasVisible = containerView != null && containerView.visibility == View.VISIBLE
        if (containerView == null) {
            onVisibility(contentVisible)
        } else if (contentVisible) {
            // The listener is cleared before cancel, because cancelling calls onAnimationEnd,
            // which would hide the container that is about to be shown.
            fadeAnimator?.setListener(null)
            fadeAnimator?.cancel()
            fadeStarted = false
            containerView.alpha = 1f
            onVisibility(true)
        } else if (wasVisible && !fadeStarted) {
            // Only one fade starts. Renders during the 500 ms fall through, because fadeStarted is
            // already true.
            fadeStarted = true
            // Alpha stays at 0 after the fade, and the visible branch sets it back to 1.
            fadeAnimator = containerView.animate().alpha(0f).setStartDelay(0L).setDuration(500L)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        fadeStarted = false
                        onVisibility(false)
                    }
                })
        }
        binding!!.miniPlayer?.let { mini ->
            val timeBar = mini.timeBar as DefaultTimeBar
            (mini.loadingIndicator as CircularProgressIndicator).setIndicatorColor(controlsColor)
            // The buffered part uses the brand colour at alpha 128 of 255, roughly half opacity.
            timeBar.setBufferedColor(ColorUtils.setAlphaComponent(controlsColor, 128))
            timeBar.setScrubberColor(controlsColor)
            timeBar.setPlayedColor(controlsColor)
            (mini.autoplayProgress as LinearProgressIndicator).setIndicatorColor(controlsColor)
            (mini.playPauseButton as ImageView).imageTintList = ColorStateList.valueOf(controlsColor)
        }
        val currentPlayerMedia = playerState.playerItems.flatMap { it.mediaItems }.find { it.id == mediaId }
        // Video is shown only for video media that is not being cast; in every other case the
        // artwork frame is shown.
        val showVideo = playerState.isVideo && !playerState.isCasting
        binding!!.aspectRatioFrame?.visibility = if (showVideo) View.GONE else View.VISIBLE
        binding!!.playerView.visibility = if (showVideo) View.VISIBLE else View.GONE
        if (lastMediaId == null || lastMediaId != mediaId) {
            lastMediaId = mediaId
        }
        // The favorites list is found by a title equal to a string resource. The flag is true only
        // when it holds the current chapter's id, and false when there is no chapter.
        val favoriteList = allPlaylists.find { it.title == getString(2132017501) }
        val isFavorite = favoriteList != null &&
            favoriteList.chapters.any { chapter != null && it.id == chapter.id }
        binding!!.controls.setFavorite(isFavorite)
        binding!!.controls.setAutoplayState(autoplayState)
        // Gravity 16 and 48 are Gravity.CENTER_VERTICAL and Gravity.TOP. When the overlay is shown
        // but it is neither loading nor counting down, none of these views are changed.
        binding!!.miniPlayer?.let { mini ->
            val autoplayLabel = mini.autoplayLabel as TextView
            val autoplayProgress = mini.autoplayProgress as LinearProgressIndicator
            val statusLayout = mini.statusLayout as ConstraintLayout
            val titleText = mini.titleText as TextView
            // With no overlay, the mini player shows the current title on two centred lines and
            // loads the chapter's artwork.
            if (!autoplayState.showOverlay) {
                if (episode != null && chapter != null && media != null && user != null) {
                    binding!!.miniPlayer?.let {
                        (it.titleText as TextView).text =
                            if (media.isPrimary) chapter.title else "${chapter.title} - ${media.editionTitle}"
                    }
                    loadArtwork(chapter.getArtworkUrl())
                }
                titleText.setLines(2)
                titleText.gravity = 16
                statusLayout.visibility = View.GONE
                autoplayProgress.visibility = View.GONE
                autoplayLabel.visibility = View.GONE
            } else if (autoplayState.isLoading) {
                statusLayout.visibility = View.VISIBLE
                autoplayProgress.visibility = View.GONE
                autoplayLabel.visibility = View.GONE
            } else if (isCountingDown) {
                loadArtwork(autoplayState.artworkUrl)
                titleText.setLines(1)
                titleText.gravity = 48
                titleText.text = autoplayState.title
                statusLayout.visibility = View.GONE
                autoplayProgress.visibility = View.VISIBLE
                autoplayLabel.visibility = View.VISIBLE
            }
            // The condition reduces to not counting down and not playing. Playing gives
            // 2131231144, paused without a countdown gives 2131231145, and any countdown gives
            // 2131231144.
            val playPauseIcon =
                if ((playerState.playbackState != PlaybackState.PLAYING || isCountingDown) && !isCountingDown) {
                    2131231145
                } else {
                    2131231144
                }
            (mini.playPauseButton as ImageView).setImageResource(playPauseIcon)
        }
        // runPlayerSetup codes 1 and 2 run inside one job, so pendingJob stays active until both
        // finish.
        if (isCountingDown) {
            val job = pendingJob
            if (job == null || !job.isActive) {
                // The countdown and the progress bar run side by side, both for about 5 s.
                pendingJob = viewLifecycleOwner.lifecycleScope.launch {
                    launch { runPlayerSetup(1, this@PlayerFragment) }
                    runPlayerSetup(2, this@PlayerFragment)
                }
            }
        }
        playlists = allPlaylists
        // Besides choosing the sheet state, MINI calls setUiState with the inverse of the dark
        // theme flag and OPEN calls it with true. HIDDEN leaves the UI state alone.
        sheetState = when (playerVisibility) {
            PlayerStatus.HIDDEN -> BottomSheetBehavior.STATE_HIDDEN
            PlayerStatus.MINI -> {
                setUiState(!isDarkTheme(), false)
                BottomSheetBehavior.STATE_COLLAPSED
            }
            PlayerStatus.OPEN -> {
                setUiState(true, false)
                BottomSheetBehavior.STATE_EXPANDED
            }
        }
        // The mini player shows the overlay image. Every other visibility shows the artwork.
        when (playerVisibility) {
            PlayerStatus.MINI -> {
                binding!!.overlayImage?.visibility = View.VISIBLE
                binding!!.artworkImage?.visibility = View.GONE
            }
            else -> {
                binding!!.overlayImage?.visibility = View.GONE
                binding!!.artworkImage?.visibility = View.VISIBLE
            }
        }
        // On API 31 and above, the mini player drops the blur at half alpha, and other
        // visibilities blur at full alpha. Below 31 the 0.3 alpha from onCreateView stays.
        if (Build.VERSION.SDK_INT >= 31) {
            when (playerVisibility) {
                PlayerStatus.MINI -> {
                    binding!!.backgroundImage?.setRenderEffect(null)
                    binding!!.backgroundImage?.alpha = 0.5f
                }
                else -> {
                    val blurEffect = RenderEffect.createBlurEffect(BLUR_RADIUS, BLUR_RADIUS, Shader.TileMode.CLAMP)
                    binding!!.backgroundImage?.setRenderEffect(blurEffect)
                    binding!!.backgroundImage?.alpha = 1.0f
                }
            }
        }
        // Applied last, after every view has been updated for this state.
        bottomSheetBehavior?.state = sheetState
    }

    /**
     * Scales the artwork frame and the player view together from their top-left corner. The scale
     * runs from 1 at collapseProgress 0 down to peekHeight divided by the larger of the two
     * heights at collapseProgress 1.
     */
    fun applyScale(slideOffset: Float, collapseProgress: Float) {
        val currentBinding = binding!!
        val playerView = currentBinding.playerView
        val frame = currentBinding.aspectRatioFrame
        // The larger height is used, so the view that is present or taller sets the smallest
        // scale.
        val maxHeight = Math.max(frame?.height ?: 0, playerView.height)
        // Before layout both heights are 0 and the scale is left alone, but the controls'
        // visibility below is still set.
        if (maxHeight != 0) {
            // Example: a peek of 200 and a height of 800 give a smallest scale of 0.25.
            val minScale = (peekHeight as Number).toFloat() / maxHeight
            val full = 1f
            // Continuing the example, collapseProgress 0.5 gives 1 - 0.5 × 0.75 = 0.625.
            val scale = full - collapseProgress * (full - minScale)
            if (frame != null) {
                frame.pivotX = 0.0f
                frame.pivotY = 0.0f
                frame.scaleX = scale
                frame.scaleY = scale
            }
            playerView.pivotX = 0.0f
            playerView.pivotY = 0.0f
            playerView.scaleX = scale
            playerView.scaleY = scale
        }
        // The controls show only above an offset of 0.95, so they stay hidden for most of the
        // drag.
        binding!!.controls.visibility = if (!(slideOffset > 0.95f)) View.GONE else View.VISIBLE
    }

    /**
     * Maps the sheet's slide offset from 0, collapsed, to 1, expanded, onto the mini player, the
     * overlays and the media scale.
     */
    fun onSlide(slideOffset: Float) {
        // Early slides are stored and replayed by onCreateView; only the last one is kept.
        if (binding == null) {
            pendingSlideOffset = slideOffset
            return
        }
        // The peek view shows at any offset below fully expanded.
        binding!!.sheetPeek?.visibility = if (slideOffset < 1.0f) View.VISIBLE else View.GONE
        // collapseProgress is 1 up to offset 0.1, falls linearly to 0 at offset 0.2, and stays 0
        // above that. At 0.15 it is 0.5.
        val collapseProgress = 1 - ((slideOffset - 0.1f) * 10.0f).coerceIn(0.0f, 1.0f)
        // The expanded overlay is transparent below 0.9 and fades in to fully opaque at 1.0; at
        // 0.95 it is half opaque.
        binding!!.expandedOverlay?.alpha = ((slideOffset - 0.9f) * 10.0f).coerceIn(0.0f, 1.0f)
        binding!!.miniPlayer?.let { mini ->
            val rootLayout = mini.rootLayout as ConstraintLayout
            // The mini player fades out with collapseProgress and is gone from offset 0.2 on. Its
            // time bar shows only when the sheet is fully collapsed.
            rootLayout.alpha = collapseProgress
            rootLayout.visibility = if (collapseProgress > 0.0f) View.VISIBLE else View.GONE
            (mini.timeBar as DefaultTimeBar).visibility = if (collapseProgress == 1.0f) View.VISIBLE else View.GONE
        }
        // The header background changes as soon as the sheet leaves the collapsed position.
        val headerBackground = if (slideOffset > 0.0f) 2131099792 else 2131099793
        binding!!.headerLayout?.setBackgroundResource(headerBackground)
        // The bottom space shows only when the sheet is fully collapsed.
        binding!!.bottomSpace?.visibility = if (collapseProgress == 1.0f) View.VISIBLE else View.GONE
        applyScale(slideOffset, collapseProgress)
    }

    /**
     * Loads the same URL into both the background and the artwork view, with the same drawable as
     * placeholder and as error image, and no rounded corners.
     */
    fun loadArtwork(url: String?) {
        binding!!.backgroundImage?.loadImage(
            url,
            ContextCompat.getDrawable(requireContext(), 2131230853),
            ContextCompat.getDrawable(requireContext(), 2131230853),
            requestManager,
            null
        )
        binding!!.artworkImage?.loadImage(
            url,
            ContextCompat.getDrawable(requireContext(), 2131230853),
            ContextCompat.getDrawable(requireContext(), 2131230853),
            requestManager,
            null
        )
    }

    fun updateFullscreen() {
        // Reads the flag from the player view model, not from a rendered state, so it also works
        // before the first render.
        isFullscreen = player.state.isFullScreen
        if (isFullscreen) {
            binding!!.detailsContainer?.visibility = View.GONE
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. In landscape, fullscreen only
            // hides the details and leaves the player height as it is.
            if (resources.configuration.orientation == 2) {
                viewModel.setOrientation(VideoOrientation.LANDSCAPE)
                return
            }
            // In portrait fullscreen, the player view matches its parent's height (-1 is
            // MATCH_PARENT) before the orientation is set to portrait.
            binding!!.playerView.updateLayoutParams<ViewGroup.LayoutParams> { height = -1 }
            viewModel.setOrientation(VideoOrientation.PORTRAIT)
            return
        }
        binding!!.detailsContainer?.visibility = View.VISIBLE
        // Outside fullscreen, the height goes back to 0, the details show again, and the
        // orientation request is landscape as well.
        binding!!.playerView.updateLayoutParams<ViewGroup.LayoutParams> { height = 0 }
        viewModel.setOrientation(VideoOrientation.LANDSCAPE)
    }

    /** The theme's brand colour for the current mode; the app's brand colour without a theme. */
    private fun brandColor(colors: SystemColors?): Int {
        // An empty or missing theme colour falls back to the app colour. Color.parseColor throws
        // on any other string it cannot parse.
        val color = colors?.systemColorBrandPrimary?.getThemeColor(isDarkTheme()).orEmpty()
        return if (color.isEmpty()) ContextCompat.getColor(requireContext(), 2131099785) else Color.parseColor(color)
    }

    /** Loads [url] with Glide, rounding the corners by the dimension [cornerRadius] when given. */
    private fun ImageView.loadImage(
        url: String?, placeholder: Drawable?, error: Drawable?, requestManager: RequestManager, cornerRadius: Int?
    ) {
        // Shows the placeholder while the image loads and the error drawable if the load fails.
        var request = requestManager.load(url).placeholder(placeholder).error(error)
        // The corner dimension resource is converted to pixels before rounding.
        if (cornerRadius != null) request = request.transform(RoundedCorners(resources.getDimensionPixelSize(cornerRadius)))
        request.into(this)
    }

    /** The activity's insets: the control view keeps clear of the cutout in fullscreen, the spacers of the bars otherwise. */
    private fun applyInsets(insets: ViewInsets) {
        // Insets that arrive when there is no view are dropped.
        val currentBinding = binding ?: return
        // This reads isFullscreen at the moment the insets arrive. A later fullscreen change in
        // render does not call this again.
        currentBinding.controls.cutoutInsets = if (isFullscreen) insets.cutoutInsets else WindowInsets2()
        currentBinding.topView?.updateLayoutParams<ViewGroup.LayoutParams> { height = if (isFullscreen) 0 else insets.systemInsets.top }
        currentBinding.bottomView?.updateLayoutParams<ViewGroup.LayoutParams> { height = if (isFullscreen) 0 else insets.systemInsets.bottom }
    }

    /** Tracks the event for the current episode's media; nothing is tracked without an episode. */
    private fun trackPlayerEvent(event: (AnalyticsMediaProperties) -> AnalyticsEvent) {
        val state = viewModel.playerState
        val episode = state.currentEpisode ?: return
        // Nothing is tracked when the media properties come back null.
        episodeMediaProperties(episode, state.mediaId, state, emptyList(), null)?.let { viewModel.analyticsClient.trackEvent(event(it)) }
    }

    /** A scrub on the control view's time bar seeks there. */
    private fun seekTo(position: Long) {
        // The event is tracked before the seek, and it is tracked even when there is no controller
        // to seek.
        trackPlayerEvent(::SeekPlayer)
        player.controller()?.seekTo(position)
    }

    /** The mini player's time bar follows the control view's progress. */
    private fun showProgress(progress: ProgressState) {
        // Returns when there is no view, no mini player or no time bar.
        val timeBar = binding?.miniPlayer?.timeBar as DefaultTimeBar? ?: return
        timeBar.setDuration(progress.duration)
        timeBar.setPosition(progress.position)
        timeBar.setBufferedPosition(progress.bufferedPosition)
    }

    /** Shows the dialog that the view model asks for; other events are not the player's to show. */
    private fun showEvent(event: Any) {
        // Events of any other type are ignored here.
        when (event) {
            is ShowPlaybackSpeedDialog -> showSpeedDialog(event.speed)
            is ShowAddToPlaylistDialog -> showAddToPlaylist(event.episodeId, event.chapterId)
        }
    }

    /** Opens the speed dialog (the fragment factory makes it) at [speed]. */
    private fun showSpeedDialog(speed: Float) {
        // Built through the fragment factory, so a factory that supplies constructor arguments can
        // create the dialog.
        val dialog = parentFragmentManager.fragmentFactory
            .instantiate(requireContext().classLoader, PlaybackSpeedDialog::class.java.name) as DialogFragment
        // The dialog is given the current rate under the key "playback_rate".
        dialog.arguments = Bundle().apply { putFloat("playback_rate", speed) }
        dialog.show(parentFragmentManager, "PlaybackSpeedDialog")
    }

    /** Opens the add-to-playlist sheet (the fragment factory makes it) for the chapter. */
    private fun showAddToPlaylist(episodeId: String, chapterId: String?) {
        // Built through the fragment factory, the same way as the speed dialog.
        val dialog = parentFragmentManager.fragmentFactory
            .instantiate(requireContext().classLoader, AddToPlaylistBottomSheetDialog::class.java.name) as DialogFragment
        dialog.arguments = Bundle().apply {
            putString("episode_id", episodeId)
            putString("chapter_id", chapterId)
        }
        dialog.show(parentFragmentManager, "AddToPlaylistBottomSheetDialog")
    }

    companion object {
        /**
         * The key under which onSaveInstanceState writes the sheet state and onCreateView reads it
         * back.
         */
        private const val STATE_SHEET = "PLAYER_SHEET_STATE"
        private const val BLUR_RADIUS = 50f
    }
}
