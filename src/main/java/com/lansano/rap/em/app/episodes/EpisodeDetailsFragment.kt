/*
 * Shows one episode's details as a header, a toolbar menu and a list of season headers, chapter
 * rows and placeholders, all rebuilt from each view state. User input becomes contract events
 * pushed into actions. The view model answers in three ways: state goes to render, commands go to
 * onAction (confirmation dialogs, download and playlist requests), and effects go to onSideEffect.
 * Storage-permission checks gate the Permission and DownloadChapter events, and a chapter download
 * that lacks the permission is parked in pendingChapterDownload until the answer arrives.
 * onViewCreated binds the adapter and sends the Load event that starts the whole flow.
 */
package com.lansano.rap.em.app.episodes

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import base.Output
import cells.ChapterItem
import cells.ChapterPlaceholder
import cells.SeasonHeader
import com.google.android.material.appbar.AppBarLayout
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.core.AsyncItemsAdapter
import com.lansano.rap.em.app.core.entites.EpisodeType
import com.lansano.rap.em.app.core.episodes.EpisodeDetailsContract
import com.lansano.rap.em.app.core.episodes.EpisodeDetailsViewModel
import com.lansano.rap.em.app.databinding.FragmentEpisodeDetailsBinding
import common.ErrorItem
import delegate.DataBindingDelegate
import di.ViewModelFactory
import ext.categoryTitle
import format.formatPercent
import format.formatSize
import header.EpisodeHeader
import insets.setupInsets
import model.Chapter
import model.Media
import model.firstAccessible
import placeholder.ChapterListPlaceholder
import resources.title
import service.ViewStateService
import text.UiText
import ui.hideOverflow

/**
 * Open so that subclasses reuse the whole screen with the same factory and service.
 */
open class EpisodeDetailsFragment(
    viewModelFactory: ViewModelFactory<EpisodeDetailsViewModel>,
    private val viewStateService: ViewStateService,
) : BaseFragment<EpisodeDetailsContract.ViewState>(), EpisodeDetailsView {

    /**
     * viewModels creates the view model lazily from the factory and keeps it in the fragment's
     * ViewModelStore, so it survives configuration changes.
     */
    override val viewModel: EpisodeDetailsViewModel by viewModels { viewModelFactory }

    /**
     * Carries the header and insets variables that render and onViewCreated assign, plus the
     * recycler, toolbar and app bar used throughout.
     */
    override val binding: FragmentEpisodeDetailsBinding by DataBindingDelegate(R.layout.fragment_episode_details, 1)

    private val args by navArgs<EpisodeDetailsFragmentArgs>()
    /**
     * Builds its items by running getAdapterItems on every state that render pushes into
     * dataSubject.
     */
    private val adapter = AsyncItemsAdapter(::getAdapterItems)
    /**
     * Holds at most one chapter download waiting for storage permission. It is set only when the
     * permission is missing and cleared when request 1002 answers, so a newer request overwrites
     * an unanswered older one.
     */
    private var pendingChapterDownload: EpisodeDetailsContract.Event.DownloadChapter? = null

    /**
     * Turns view-model commands into UI work. Play and chapter downloads go out directly as
     * DownloadRequest. Whole-episode and per-chapter storage actions first show a dialog whose
     * positive button feeds an event back through onDeleteEpisode or onDownloadChapter.
     */
    override fun onAction(action: Output.Command) {
        when (val payload = action.payload) {
            is EpisodeDetailsContract.Action.PlayEpisode -> {
                // Playing sends no chapter ids, unlike ChapterDownload below, which lists them.
                val request = DownloadRequest(
                    episodeId = payload.episodeId,
                    chapters = longArrayOf()
                )
                sendRequest(request)
            }
            is EpisodeDetailsContract.Action.DownloadEpisode -> {
                // Free space is measured on app-specific external storage, falling back to
                // internal files when getExternalFilesDir returns null.
                val rootDir = requireContext().getExternalFilesDir(null) ?: requireContext().filesDir
                val available = rootDir.freeSpace
                // The space left must stay strictly positive: with 500 MB free and a 500 MB
                // payload, remaining is 0 and the not-enough-space dialog shows.
                val remaining = available - payload.size

                if (remaining > 0L) {
                    AlertDialog.Builder(requireContext()).apply {
                        setTitle(R.string.download_confirmation_title)
                        setMessage(getString(R.string.download_confirmation_message, payload.size.formatSize()))
                        // Confirming sends Delete with action 0L while the deletion dialog below
                        // sends 1L, so the view model tells the two apart only by this number.
                        setPositiveButton(R.string.label_ok) { _, _ -> onDeleteEpisode(0L) }
                        setNegativeButton(R.string.label_cancel, null)
                        show()
                    }
                } else {
                    AlertDialog.Builder(requireContext()).apply {
                        setTitle(R.string.label_error)
                        setMessage(R.string.download_not_enough_space)
                        setPositiveButton(R.string.label_close, null)
                        show()
                    }
                }
            }
            is EpisodeDetailsContract.Action.DeleteEpisode -> {
                AlertDialog.Builder(requireContext()).apply {
                    setTitle(R.string.label_delete)
                    setMessage(getString(R.string.message_delete_downloads, payload.size.formatSize()))
                    setPositiveButton(R.string.label_yes) { _, _ -> onDeleteEpisode(1L) }
                    setNegativeButton(R.string.label_cancel, null)
                    show()
                }
            }
            is EpisodeDetailsContract.Action.ChapterDownload -> {
                // Nothing is sent until render has set a header, because the media list is read
                // from its details.
                if (binding.header?.details != null) {
                    // An exclusive variant replaces the media's own id; the variant id is always handed over.
                    val chapters = payload.chapter.items(binding.header!!.details).map { media ->
                        listOf(if (media.variant?.exclusive == true) null else media.id, media.variant?.id)
                    }.flatten().filterNotNull().toLongArray()

                    sendRequest(DownloadRequest(payload.episodeId, chapters))
                }
            }
            is EpisodeDetailsContract.Action.ShareEpisode -> {
                // Uses the same strictly positive free-space test as DownloadEpisode. Confirming
                // goes through onDownloadChapter with action 0L, so storage permission is checked
                // before any event is sent.
                val rootDir = requireContext().getExternalFilesDir(null) ?: requireContext().filesDir
                val available = rootDir.freeSpace
                val remaining = available - payload.size

                if (remaining > 0L) {
                    AlertDialog.Builder(requireContext()).apply {
                        setTitle(R.string.chapter_download_confirmation_title)
                        setMessage(getString(R.string.chapter_download_confirmation_message, payload.size.formatSize()))
                        setPositiveButton(R.string.label_ok) { _, _ -> onDownloadChapter(payload.position, payload.chapter, 0L) }
                        setNegativeButton(R.string.label_cancel, null)
                        show()
                    }
                } else {
                    AlertDialog.Builder(requireContext()).apply {
                        setTitle(R.string.label_error)
                        setMessage(R.string.chapter_download_not_enough_space)
                        setPositiveButton(R.string.label_close, null)
                        show()
                    }
                }
            }
            is EpisodeDetailsContract.Action.RemoveEpisode -> {
                AlertDialog.Builder(requireContext()).apply {
                    setTitle(R.string.label_delete)
                    setMessage(getString(R.string.message_delete_downloads, payload.size.formatSize()))
                    // Confirming sends the chapter with action 1L through the same
                    // permission-gated path.
                    setPositiveButton(R.string.label_yes) { _, _ -> onDownloadChapter(payload.position, payload.chapter, 1L) }
                    setNegativeButton(R.string.label_cancel, null)
                    show()
                }
            }
        }
    }

    /**
     * If the permission is already granted, the system prompt is skipped and Permission is sent at
     * once. Otherwise the answer arrives in onRequestPermissionsResult under code 1001.
     */
    override fun onSideEffect(effect: Output.Effect) {
        when (val payload = effect.payload) {
            is EpisodeDetailsContract.SideEffect.RequestStoragePermission -> when {
                ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED -> actions.onNext(EpisodeDetailsContract.Event.Permission)
                else -> requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1001)
            }
            is EpisodeDetailsContract.SideEffect.ShowAddToPlaylistDialog -> {
                // The request carries both the episode id and the target playlist id.
                sendRequest(AddToPlaylistRequest(payload.episodeId, payload.playlistId))
            }
        }
    }

    /**
     * Applies each state in a fixed order: header and status bar first, then the list, then nested
     * scrolling, then the toolbar menu titles and visibility.
     */
    override fun render(state: EpisodeDetailsContract.ViewState) {
        val context = state.playlist
        val details = state.details
        if (context != null && details != null) {
            // An unknown type string falls back to MAIN_EPISODES, so the header always gets a
            // context title.
            val kind = EpisodeType.values().firstOrNull { it.type == context.type } ?: EpisodeType.MAIN_EPISODES
            val contextTitle = getString(kind.title)
            val playlistOffset = state.offset

            // Missing offset texts become empty strings.
            binding.header = EpisodeHeader(context, details, contextTitle, playlistOffset?.subtitle ?: "", playlistOffset?.header ?: "")

            playlistOffset?.color?.let {
                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException on any string it cannot parse.
                requireActivity().window.statusBarColor = Color.parseColor(it)
            }
        }

        // The adapter rebuilds its whole list from this state through getAdapterItems.
        adapter.dataSubject.onNext(state)

        if (state.playlist != null) {
            val layoutManager = binding.recycler.layoutManager as LinearLayoutManager
            // findLastCompletelyVisibleItemPosition returns -1 when no item is fully visible,
            // which leaves nested scrolling on.
            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            val seasonsCount = state.playlist!!.items.size
            // With 4 playlist items, a fully visible position 3 turns nested scrolling off, and
            // any other position keeps it on.
            binding.recycler.isNestedScrollingEnabled = lastVisibleItemPosition != seasonsCount - 1
        }

        // Size text shared by the remove and download titles below; it is null when there is no
        // playlist.
        val playlistSize = state.playlist?.totalSize(state.details!!, false)?.formatSize()

        val menu = binding.toolbarLayout.toolbar.menu
        menu.findItem(R.id.add_to_vpn).isVisible = state.callVpnBtn
        // The title of download_action follows the same callVpnBtn flag that shows add_to_vpn.
        menu.findItem(R.id.download_action).title = getString(if (state.callVpnBtn) R.string.action_disable_vpn else R.string.action_enable_vpn)

        val downloadsItem = menu.findItem(R.id.download_episode)
        // Status 3 shows the progress item without an action view and offers removal. Status 2
        // inflates a progress view and shows the percentage. Any other value hides the progress
        // item and offers the download.
        downloadsItem.title = when (state.downloadStatus) {
            3 -> {
                val progressItem = menu.findItem(R.id.download_progress)
                progressItem.isVisible = true
                progressItem.actionView = null
                getString(R.string.action_remove_download, playlistSize)
            }
            2 -> {
                val progressItem = menu.findItem(R.id.download_progress)
                progressItem.isVisible = true
                progressItem.actionView = View.inflate(requireContext(), R.layout.view_download_progress, null)
                // The fraction is scaled to a percentage before formatting, so 0.42 becomes 42.
                getString(R.string.action_download_progress, (state.progress?.fraction()!! * 100).formatPercent())
            }
            else -> {
                menu.findItem(R.id.download_progress).isVisible = false
                getString(R.string.action_download_episodes, playlistSize)
            }
        }
        menu.findItem(R.id.add_to_playlist).setTitle(if (state.favoriteStatus) R.string.action_remove_from_playlist else R.string.action_add_to_playlist)
    }

    /**
     * Runs in this order: bind the adapter, attach the list, subscribe to insets, send Load, then
     * wire the toolbar.
     */
    override fun onViewCreated() {
        bindAdapter(adapter)
        binding.recycler.adapter = adapter.items
        binding.recycler.setupInsets()

        // Each inset update is stored on the binding, and the subscription is handed to
        // addDisposable.
        viewStateService.getInsets()
            .subscribe { binding.insets = it.all }
            .addDisposable()

        // Load carries the playlist and episode ids from the navigation arguments and starts the
        // first state.
        actions.onNext(EpisodeDetailsContract.Event.Load(args.playlistId, args.episodeId))

        binding.toolbarLayout.toolbar.apply {
            setNavigationOnClickListener { requireActivity().onBackPressed() }
            menu.hideOverflow()
            // Every menu click is forwarded by item id and reported as handled, so the view model
            // decides what each item does.
            setOnMenuItemClickListener { item ->
                actions.onNext(EpisodeDetailsContract.Event.MenuClick(item.itemId))
                true
            }
        }
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, _ -> })
    }

    /**
     * The positive button does nothing beyond closing the dialog.
     */
    override fun showErrorDialog() {
        AlertDialog.Builder(requireContext(), R.style.Theme_AlertDialog_App_Base_Fragment).apply {
            setMessage(R.string.playlist_invalid_link_title)
            setPositiveButton(R.string.playlist_invalid_link_action) { _, _ -> }
            create().show()
        }
    }

    /**
     * Receives 0L or 1L from the dialogs in onAction and forwards it unchanged as a Delete event.
     */
    override fun onDeleteEpisode(action: Long) {
        actions.onNext(EpisodeDetailsContract.Event.Delete(action))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only requests 1001 and 1002 whose first permission is storage are answered here. A denied
        // or empty result sends nothing.
        if (requestCode == 1001 && permissions.firstOrNull() == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
                actions.onNext(EpisodeDetailsContract.Event.Permission)
            }
        }
        if (requestCode == 1002 && permissions.firstOrNull() == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            // The parked event is cleared before the result is checked, so a denial drops it and
            // it is replayed at most once.
            val pending = pendingChapterDownload
            pendingChapterDownload = null
            if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED && pending != null) {
                actions.onNext(pending)
            }
        }
    }

    /**
     * action is 0L or 1L from the dialogs in onAction. Without permission, the event is parked and
     * replayed from onRequestPermissionsResult under code 1002.
     */
    override fun onDownloadChapter(position: Int?, chapter: Chapter, action: Long) {
        when (ContextCompat.checkSelfPermission(requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            true -> actions.onNext(EpisodeDetailsContract.Event.DownloadChapter(position, chapter, action))
            false -> {
                pendingChapterDownload = EpisodeDetailsContract.Event.DownloadChapter(position, chapter, action)
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1002)
            }
        }
    }

    /**
     * This and the following callbacks only wrap their arguments in a matching event on actions.
     */
    override fun onPlaybackStatusChanged(id: Long, playbackStatus: String) {
        actions.onNext(EpisodeDetailsContract.Event.Playback(id, playbackStatus))
    }

    override fun onMediaSelected(position: Boolean, media: Media) {
        actions.onNext(EpisodeDetailsContract.Event.SelectMedia(position, media))
    }

    override fun onChapterFavoriteToggled(includes: Boolean, favoritePlaylistId: String, chapter: Chapter, id2: Long) {
        actions.onNext(EpisodeDetailsContract.Event.Favorite(includes, favoritePlaylistId, chapter, id2))
    }

    override fun onChapterClick(chapterId: String) {
        actions.onNext(EpisodeDetailsContract.Event.OpenChapter(chapterId))
    }

    /**
     * Picks the list by priority. Loading shows placeholders even when data exists. Having both
     * playlist and details gives one season header followed by one row per media. Anything else
     * gives a single error row, using the state error or a default text.
     */
    private fun getAdapterItems(state: EpisodeDetailsContract.ViewState): List<Any> {
        val error = state.error ?: getString(R.string.content_not_available)
        val playlist = state.playlist
        val details = state.details
        val php = details?.hasAccess()
        return when {
            state.isLoading -> ChapterListPlaceholder.items()
            playlist != null && details != null -> {
                val items = mutableListOf<Any>()
                val seasons = playlist.chapters(details, false)
                // The header's category comes from the playlist's first accessible entry.
                val firstAccessible = playlist.firstAccessible()
                val seasonSize = seasons.size
                items.add(SeasonHeader(seasonSize, categoryTitle(firstAccessible.category)))
                seasons.forEach { season ->
                    season.items(details).forEach { media ->
                        when {
                            media.isAvailable -> {
                                // The download playlist is found by matching its title to the
                                // download_episode string, so changing that resource changes which
                                // playlist counts.
                                val status = state.playlists.firstOrNull { it.title == getString(R.string.download_episode) }
                                // Progress is matched by media id, and rows without a match get
                                // null.
                                val progressItem = state.progress?.items?.firstOrNull { it.mediaId == media.id }
                                // A row counts as in the playlist when any playlist item names
                                // this season's id, so every media of one season shares the same
                                // flag.
                                val inPlaylist = status?.items?.any { it.chapterId == season.id } ?: false
                                items.add(ChapterItem(
                                    season,
                                    state.downloads,
                                    state.playback,
                                    php ?: false,
                                    media,
                                    inPlaylist,
                                    status?.id ?: "",
                                    progressItem,
                                    season.size(details),
                                    this@EpisodeDetailsFragment
                                ))
                            }
                            else -> {
                                // Unavailable media get a placeholder whose clicks go through a
                                // ChapterClickListener wrapping this fragment.
                                items.add(ChapterPlaceholder(
                                    season,
                                    state.downloads,
                                    state.playback,
                                    php ?: false,
                                    media,
                                    ChapterClickListener(this@EpisodeDetailsFragment)
                                ))
                            }
                        }
                    }
                }
                items
            }
            else -> {
                // The app bar collapses whenever the error row is produced, as a side effect of
                // building the items.
                binding.appBar.setExpanded(false)
                listOf(ErrorItem(text = UiText.Raw(error)))
            }
        }
    }
}
