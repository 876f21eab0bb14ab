/*
 * Builds a media player control overlay from an inflated layout and shows player state that
 * callers push in through property setters. Setting playerState refreshes the timeline and the
 * buttons. While the view is attached, a 200 ms interval also pulls the position from the player's
 * controller. Auto-hiding depends on three things: the hideable flag, a hide deadline kept in
 * uptime milliseconds, and one cancellable timer that touches, clicks, attach and detach
 * reschedule or cancel. A separate autoplay overlay, driven by autoplayState, hides the main
 * controls while it is shown.
 */
package com.lansano.rap.em.app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.TimeBar
import androidx.mediarouter.app.MediaRouteButton
import androidx.viewbinding.ViewBindings

import app.autoplay.AutoplayState
import app.autoplay.AutoplayStatus

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.lansano.rap.em.app.R

import databinding.AutoplayBinding
import databinding.PlayerControlBinding

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import app.insets.WindowInsets2

import java.text.NumberFormat
import java.util.concurrent.TimeUnit

import app.downloads.PlaybackState
import app.downloads.Player
import app.downloads.PlayerState
import app.downloads.ProgressState

import io.reactivex.rxjava3.schedulers.Schedulers

import app.util5.PlaybackUtils

import app.playback.PlayerViewModel

import views.applyInsets

import app.shell.PlayerControlClickListener

/**
 * Acts as the time bar's scrub listener, registered in init. Only onScrubStop does any work.
 */
class PlayerControlView(context: Context, attrs: AttributeSet?): FrameLayout(context,attrs,0), TimeBar.OnScrubListener {
    override fun onScrubStart(timeBar: TimeBar, position: Long) {}

    /**
     * Inflates with attachToRoot false, so init must add the root itself. Every lookup throws if
     * its view is missing, and each cast throws if the layout gives the view another type.
     */
    val binding: PlayerControlBinding = run {
        val root = LayoutInflater.from(context).inflate(R.layout.player_control, this, false)

        // Finds a required child view and fails the same way generated view bindings do
        fun requireChild(parent: View, id: Int): View =
            ViewBindings.findChildViewById<View>(parent, id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // The autoplay views are searched only inside the autoplay subtree, not across the whole
        // root.
        val autoplayRoot = requireChild(root, R.id.autoplay)
        val thumbnail = requireChild(autoplayRoot, R.id.autoplay_thumbnail) as ImageView
        val scrim = requireChild(autoplayRoot, R.id.autoplay_scrim)
        val cancelButton = requireChild(autoplayRoot, R.id.autoplay_cancel_button) as MaterialButton
        val countdownLayout = requireChild(autoplayRoot, R.id.countdown_layout) as ConstraintLayout
        val countdownText = requireChild(autoplayRoot, R.id.countdown_text) as TextView
        val progressIndicator = requireChild(autoplayRoot, R.id.autoplay_progress) as CircularProgressIndicator
        val titleView = requireChild(autoplayRoot, R.id.next_title) as TextView
        val playNextButton = requireChild(autoplayRoot, R.id.play_next_button) as MaterialButton
        // required by the layout even though nothing keeps it
        requireChild(autoplayRoot, R.id.up_next_label) as TextView
        // The same autoplay root is passed as both the first and the last argument of
        // AutoplayBinding.
        val autoplayLayout = autoplayRoot as ConstraintLayout
        val autoplay = AutoplayBinding(autoplayLayout, thumbnail, scrim, cancelButton, countdownLayout,
            countdownText, progressIndicator, titleView, playNextButton, autoplayLayout)

        val favoriteButton = requireChild(root, R.id.favorite_button) as ImageView
        val rewindButton = requireChild(root, R.id.rewind_button) as ImageView
        val autoplayToggle = requireChild(root, R.id.autoplay_toggle) as ImageView
        val insetsView = requireChild(root, R.id.insets_view) as Space
        val castButton = requireChild(root, R.id.cast_button) as MediaRouteButton
        val collapseButton = requireChild(root, R.id.collapse_button) as ImageView
        val clickTarget = requireChild(root, R.id.click_target) as ImageView
        val nextButton = requireChild(root, R.id.next_button) as ImageView
        val playPauseButton = requireChild(root, R.id.play_pause_button) as ImageView
        val controlsLayout = requireChild(root, R.id.controls_layout) as ConstraintLayout
        val speedText = requireChild(root, R.id.speed_text) as Button
        val previousButton = requireChild(root, R.id.previous_button) as ImageView
        val loadingIndicator = requireChild(root, R.id.loading_indicator) as ProgressBar
        val durationText = requireChild(root, R.id.duration_text) as TextView
        val positionText = requireChild(root, R.id.position_text) as TextView
        val timeBar = requireChild(root, R.id.time_bar) as DefaultTimeBar
        val fastForwardButton = requireChild(root, R.id.fast_forward_button) as ImageView
        val menuButton = requireChild(root, R.id.menu_button) as ImageView

        // The arguments are positional, so their order must match the PlayerControlBinding
        // constructor exactly.
        PlayerControlBinding(root as ConstraintLayout, autoplay, favoriteButton, rewindButton, autoplayToggle,
            insetsView, castButton, collapseButton, clickTarget, nextButton, playPauseButton, controlsLayout,
            speedText, previousButton, loadingIndicator, durationText, positionText, timeBar,
            fastForwardButton, menuButton)
    }

    /**
     * With no minimum fraction digits, a whole speed drops its decimals: 1.0 formats as "1" and
     * 1.5 as "1.5". The decimal separator follows the default locale.
     */
    private val speedFormat = NumberFormat.getNumberInstance().apply { minimumFractionDigits = 0 }

    /**
     * The JvmName keeps this generated setter from clashing on the JVM with the explicit
     * setPlayerState method below.
     */
    @set:JvmName("assignPlayerState")
    var playerState: PlayerState = PlayerState()
        set(value) {
            val uptimeMillis = SystemClock.uptimeMillis()
            val willBuffer = value.playbackState == PlaybackState.BUFFERING
            // This reads the previous state, because field is not yet replaced, so the check must
            // run before the assignment below.
            val cantDefer = field.playbackState != PlaybackState.BUFFERING

            // only set buffering when previous state wasn't and it wasn't recent
            if (willBuffer && cantDefer && uptimeMillis > lastBufferingUpdate) {
                lastBufferingUpdate = uptimeMillis + 500L
                handler.postDelayed({
                    runDelayedUpdate()
                }, 500L)
            }
            // The field is stored first because updateTimeline and updateControls both read
            // playerState.
            field = value
            updateTimeline()
            updateControls()

            // In full screen the autoplayToggle view shows the exit-fullscreen icon. Otherwise it
            // shows the enter-fullscreen icon.
            if (value.isFullScreen) {
                binding.minimizeButton.visibility = View.GONE
                binding.autoplayToggle.setImageDrawable(resources.getDrawable(R.drawable.ic_fullscreen_exit, null));
            } else {
                binding.minimizeButton.visibility = View.VISIBLE
                binding.autoplayToggle.setImageDrawable(resources.getDrawable(R.drawable.ic_fullscreen, null));
            }
            if (value.castingContextIsNull) {
                // The cast button is only ever disabled here. Nothing in this view enables it again.
                binding.castButton.isEnabled = false
            }
        }


    /**
     * Setting the player refreshes the timeline at once instead of waiting for the next interval
     * tick.
     */
    var player: Player? = null
        set(value) {
            field = value
            updateTimeline()
        }

    /**
     * The favorite and autoplayState setters read this color when they run. Changing it later does
     * not recolor those views until they are set again.
     */
    @set:JvmName("assignColorBrandPrimary")
    var colorBrandPrimary: Int = -1
        set(value) {
            field = value
            binding.loadingIndicator.indeterminateTintList = ColorStateList.valueOf(value)
            binding.timeBar.setPlayedColor(value)
            binding.timeBar.setScrubberColor(value)
        }

    var cutoutInsets: WindowInsets2 = WindowInsets2()
        set(value) {
            field = value
            // The cutout insets are applied to the spacer view only.
            binding.insetsView.applyInsets(value)
        }

    /**
     * This is invoked only for scrubs that end without being cancelled, and receives the final
     * position.
     */
    var onScrubAction: ((Long) -> Any?)? = null

    /**
     * This receives every ProgressState that updateTimeline computes, so it runs on each 200 ms
     * tick while the view is attached.
     */
    var progressUpdate: ((ProgressState) -> Any?)? = null

    var playbackStatusUpdate: ((Any?) -> Any?)? = null

    private var progressSubscription: Disposable? = null

    private var hideable = false

    private var hideSubscription: Disposable? = null

    /**
     * This is a sentinel meaning no hide is pending. onAttachedToWindow compares against it to
     * decide whether to resume a countdown.
     */
    private var hideDeadline = -9223372036854775807L

    /**
     * Runs the delayed buffering update on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Uptime until which the spinner stays visible. It starts at 0, so the first buffering state
     * always passes the check.
     */
    private var lastBufferingUpdate = 0L

    @set:JvmName("assignFavorite")
    var favorite: Boolean = false
        set(value) {
            val itemLike = if (value) {
                resources.getDrawable(R.drawable.ic_favorite_enabled, null)
            } else {
                resources.getDrawable(R.drawable.ic_favorite_empty,null)
            }
            binding.favoriteButton.setImageDrawable(itemLike)
            if (value) {
                // The favorite tint uses whatever colorBrandPrimary holds at this moment.
                binding.favoriteButton.imageTintList = ColorStateList.valueOf(colorBrandPrimary)
            } else {
                binding.favoriteButton.imageTintList = null
            }

            field = value
        }

    private fun setCasting(value: Boolean) {
        // The speed control is hidden while casting.
        binding.speedText.visibility = if (value) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    var addToPlaylistMenuItemClick: (() -> Any?)? = null

    private fun setHideable(value: Boolean) {
        // This acts only on a change, so repeated updateControls calls do not restart the timer.
        // Turning hiding on starts a 2500 ms countdown. Turning it off cancels the countdown and
        // shows the controls.
        if (hideable != value) {
            hideable = value
            if (value) {
                scheduleHide(2500L)
            } else {
                hideSubscription?.dispose()
                showControls()
            }
        }
    }

    fun hideIfHideable() {
        // Clearing the deadline stops a later attach from scheduling another hide.
        if (hideable && binding.root.visibility == View.VISIBLE) {
            binding.root.visibility = View.GONE
            hideDeadline = -9223372036854775807L
        }
    }

    fun showControls() {
        // The timer restarts even when the controls are already visible, so each call extends
        // their time on screen.
        if (binding.root.visibility == View.GONE) {
            binding.root.visibility = View.VISIBLE
        }

        scheduleHide(2500L)
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        if (!canceled) {
            onScrubAction?.invoke(position)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // ACTION_DOWN cancels a pending hide, so the controls stay up while a finger is down.
        // ACTION_UP restarts the countdown before super delivers the event. A tap's click listener
        // therefore still sees visible controls and can hide them.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> hideSubscription?.dispose()
            MotionEvent.ACTION_UP -> showControls()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {}

    fun scheduleHide(delay: Long) {
        // Disposing first keeps at most one hide timer alive.
        hideSubscription?.dispose()

        if (hideable) {
            // The deadline is recorded even while detached, so onAttachedToWindow can start the
            // timer later with the time that remains.
            hideDeadline = SystemClock.uptimeMillis() + delay
            if (isAttachedToWindow) {
                // One-shot timer whose result is delivered on the main thread. Kept so that touch
                // handling, taps, setHideable and detaching can cancel this hide.
                hideSubscription = Completable.timer(delay, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { hideIfHideable() }
            }
        } else {
            hideDeadline = -9223372036854775807L
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateControls() {
        // Each button's enabled state mirrors a flag in the current playerState.
        binding.nextButton.isEnabled = playerState.hasNext
        binding.previousButton.isEnabled = playerState.hasPrevious
        binding.fastForwardButton.isEnabled = playerState.isSeekable
        binding.rewindButton.isEnabled = playerState.isSeekable

        val drawable =
            if (playerState.playbackState == PlaybackState.PLAYING) {
                resources.getDrawable(R.drawable.ic_player_pause, null)
            } else {
                resources.getDrawable(R.drawable.ic_play_round, null)
            }
        binding.playPauseButton.setImageDrawable(drawable)
        val canBuffer = playerState.playbackState == PlaybackState.BUFFERING
        val uptimeMillis = SystemClock.uptimeMillis()
        // This is true only inside the 500 ms window after buffering began, once the state is no
        // longer BUFFERING. It keeps the spinner up through short buffering spells.
        val isBufferingDebounced = uptimeMillis < lastBufferingUpdate && !canBuffer
        binding.loadingIndicator.visibility = if (canBuffer || isBufferingDebounced) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The autoplayToggle view shows only for video that is not being cast.
        binding.autoplayToggle.visibility =
            if (playerState.isVideo && !playerState.isCasting) {
                View.VISIBLE
            } else {
                View.GONE
            }

        setCasting(playerState.isCasting)
        // Hiding is allowed only for video that is playing or paused. Any other state, such as
        // buffering, makes the controls visible and stops the countdown.
        setHideable(playerState.isVideo &&
                playerState.playbackState.let {
                    it == PlaybackState.PLAYING || it == PlaybackState.PAUSED })

        // For example, a speed of 1.25 shows as "1.25x" in a locale that uses a dot.
        binding.speedText.text = "${speedFormat.format(playerState.playbackSpeed)}x"
    }

    @set:JvmName("assignAutoplayState")
    var autoplayState: AutoplayState = AutoplayState(AutoplayStatus.LOADING)
        set(value) {
            field = value

            // Brand colors are reapplied on every autoplay update, using the value
            // colorBrandPrimary holds now.
            binding.autoplay.progressIndicator.setIndicatorColor(colorBrandPrimary)
            binding.autoplay.playNextButton.backgroundTintList = ColorStateList.valueOf(colorBrandPrimary)
            binding.autoplay.titleView.text = value.title

            // Glide request manager scoped to the fragment or activity hosting this view
            Glide.with(this).load(value.artworkUrl).into(binding.autoplay.thumbnail)


            if (value.showOverlay) {
                binding.autoplay.container.visibility = View.VISIBLE
            } else {
                binding.autoplay.container.visibility = View.GONE
            }


            // While autoplay is loading, the spinner replaces the overlay. Otherwise the overlay
            // shows and the spinner is hidden.
            if (value.isLoading) {
                binding.autoplay.progressIndicator.visibility = View.VISIBLE
                binding.autoplay.overlay.visibility = View.GONE
            } else {
                binding.autoplay.progressIndicator.visibility = View.GONE
                binding.autoplay.overlay.visibility = View.VISIBLE
            }

            // Only the inner controls layout is toggled. The root stays as it is, so taps still
            // reach its click listener.
            if (value.showOverlay) {
                setPlaybackControlHidden(true)
            } else {
                setPlaybackControlHidden(false)
            }
        }

    @set:JvmName("assignAutoplayCountdownState")
    var autoplayCountdownState: Int = 5
        set(value) {
            field = value
            // The countdown text is just the number, starting at 5.
            binding.autoplay.countdownText.text = value.toString()
        }


    init {
        isClickable = true

        addView(binding.root)
        // A tap on visible, hideable controls hides them at once and clears the deadline. Any
        // other tap shows them and restarts the countdown.
        binding.root.setOnClickListener { _ ->
            if (hideable && binding.root.visibility == View.VISIBLE) {
                hideSubscription?.dispose()
                binding.root.visibility = View.GONE
                hideDeadline = -9223372036854775807L
            } else {
                showControls()
            }
        }
        // The click target toggles the controls in the same way as the root.
        binding.clickTarget.setOnClickListener { _ ->
            if (hideable && binding.root.visibility == View.VISIBLE) {
                hideSubscription?.dispose()
                binding.root.visibility = View.GONE
                hideDeadline = -9223372036854775807L
            } else {
                showControls()
            }
        }



        // The menu button opens the player's menu (PlayerControlClickListener type 1).
        binding.menuButton.setOnClickListener(PlayerControlClickListener(this, 1))
        // Registers this view for scrub events so that onScrubStop can report completed seeks.
        binding.timeBar.addListener(this)
    }

    private fun updateTimeline() {
        // The player must be a PlayerViewModel or null. With no player or no controller, a default
        // ProgressState is used.
        val progressState = (player as PlayerViewModel?)?.controller()?.let {
            ProgressState(it.currentPosition, it.duration, it.bufferedPosition)
        } ?: ProgressState()

        // The duration is set before the position so the time bar has a range to place the
        // position in.
        binding.timeBar.setDuration(progressState.duration)
        binding.timeBar.setPosition(progressState.position)
        binding.timeBar.setBufferedPosition(progressState.bufferedPosition)
        binding.positionText.text = PlaybackUtils.formatDuration(progressState.position)
        binding.durationText.text = PlaybackUtils.formatDuration(progressState.duration)
        progressUpdate?.invoke(progressState)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The old subscription is disposed first so that repeated attaches never run two
        // intervals.
        progressSubscription?.dispose()
        progressSubscription =
            Observable.interval(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateTimeline() }

        // A pending deadline is rescheduled for the time that remains. One that has already passed
        // gives a negative delay, which fires the hide right away. Controls that are visible with no
        // deadline get a fresh 2500 ms.
        if (hideDeadline != -9223372036854775807L) {
            val remaining = hideDeadline - SystemClock.uptimeMillis()
            scheduleHide(remaining)
        } else if (binding.root.visibility == View.VISIBLE) {
            scheduleHide(2500L)
        }
    }

    override fun onDetachedFromWindow() {
        // Both subscriptions stop on detach. hideDeadline is left in place so the next attach can
        // resume the countdown.
        progressSubscription?.dispose()
        hideSubscription?.dispose()
        super.onDetachedFromWindow()
    }

    // PlayerFragment sets the state through these calls.
    fun setPlayerState(value: PlayerState) { playerState = value }

    fun setColorBrandPrimary(value: Int) { colorBrandPrimary = value }

    fun setFavorite(value: Boolean) { favorite = value }

    fun setAutoplayState(value: AutoplayState) { autoplayState = value }

    fun setAutoplayCountdownState(value: Int) { autoplayCountdownState = value }

    /** The controls update that the buffering delay runs. */
    fun runDelayedUpdate() {
        // This runs with the current uptime. Once the 500 ms window has passed and the state is
        // not BUFFERING, the spinner is hidden.
        updateControls()
    }

    fun setFullScreen(flag: Boolean) {

    }

    fun setPlaybackControlHidden(isHidden: Boolean) {
        // Only the controls layout is toggled. The autoplay overlay and the time texts are left
        // unchanged.
        binding.controlsLayout.visibility = if (isHidden) View.GONE else View.VISIBLE
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
