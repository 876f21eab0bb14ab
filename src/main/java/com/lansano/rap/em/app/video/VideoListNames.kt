package com.lansano.rap.em.app.video

import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.dispatch3.EpisodeDownloadManager
import app.media.events.ItemListMapper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

// The repository's, the downloads', the config's and Rx's members under the names the video list's fragment calls
// them by (another version's), pointed at the built ones: the list's inputs, in its state builder's order.

/** The app config ([flag]: with the user's edition). */
fun ContentRepository.observeItems(flag: Boolean) = observeWithFlag(flag)
/** The user's playbacks by media id. */
fun ContentRepository.observeState() = observeProgramList()
/** The user's playlists. */
fun ContentRepository.observeSettings() = observeRoot()
/** Every download. */
fun EpisodeDownloadManager.observe() = observeAllDownloads()
/** The system theme. */
val RemoteConfigManager.updates get() = systemTheme
/** The downloads by episode id. */
val ItemListMapper.Companion.INSTANCE: ItemListMapper get() = byMediaId
/** CompositeDisposable.add(disposable) */
fun CompositeDisposable.b(disposable: Disposable) = add(disposable)
/** The arguments' autoplay flag. */
val app.video.ui.VideoListFragmentArgs.autoPlay get() = autoplay
/** The arguments' fourth flag (open_full_screen), under the name the fragment reads it by. */
val app.video.ui.VideoListFragmentArgs.fromDownloads get() = openFullScreen
