package com.lansano.rap.em.app.player

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import app.di.AnalyticsTracker
import app.di2.ModuleProvider
import app.di2.ViewModelProviderFactory
import app.downloads.EpisodeItem
import app.downloads.PlayerState
import app.queue.InClauseBuilder
import app.feed.PlaybackViewModelFactory
import com.bumptech.glide.RequestManager
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.core.EmrapApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitFirst
import testsupport.connectedPlayer
import testsupport.signedInRepository

/** The player shows the loaded chapter in its mini player and its details; next and previous move through its queue. */
@RunWith(RobolectricTestRunner::class)
class PlayerFragmentTest {
    @Test
    fun showsTheLoadedChapter() {
        val repository = signedInRepository()
        val user = repository.observeAll().awaitFirst() as User
        val episode = repository.observeEpisode("101").awaitFirst() as Episode
        val (player, service) = connectedPlayer()
        val kind = { k: Int -> ModuleProvider(EmrapApplication.component, k) }
        val screen = PlayerFragment(
            ViewModelProviderFactory(
                PlaybackViewModelFactory(kind(12), kind(7), kind(5), kind(10), kind(16), kind(0), kind(4), kind(14), kind(9), kind(3))
            ),
            AnalyticsTracker(), player, kind(11).get() as RequestManager
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.commitNow { add(android.R.id.content, screen) }
        val chapter = episode.getChaptersForUser(user, false).first()
        val state = screen.viewModel.value
        screen.viewModel.setValue(state.copy(playerState = PlayerState(currentEpisode = episode, mediaId = chapter.media.first().id, user = user)))
        shadowOf(Looper.getMainLooper()).idle()
        val binding = screen.binding!!
        assertEquals(chapter.title, (binding.miniPlayer!!.titleText as TextView).text.toString())
        assertEquals(chapter.episodeTitle, (binding.details!!.episodeTitle as TextView).text.toString())
        service.destroy()
    }

    @Test
    fun nextAndPreviousMoveThroughTheQueue() {
        val repository = signedInRepository()
        val user = repository.observeAll().awaitFirst() as User
        val episode = repository.observeEpisode("101").awaitFirst() as Episode
        val (player, service) = connectedPlayer()
        val kind = { k: Int -> ModuleProvider(EmrapApplication.component, k) }
        val screen = PlayerFragment(
            ViewModelProviderFactory(
                PlaybackViewModelFactory(kind(12), kind(7), kind(5), kind(10), kind(16), kind(0), kind(4), kind(14), kind(9), kind(3))
            ),
            AnalyticsTracker(), player, kind(11).get() as RequestManager
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.commitNow { add(android.R.id.content, screen) }
        player.play(InClauseBuilder.episodeQueue(episode, user), EpisodeItem(episode.id), 10111L, user, emptyList())
        player.stateSubject.awaitFirst { it.currentMedia?.id == 10111L }

        val controls = screen.binding!!.controls.binding
        controls.nextButton.performClick()
        player.stateSubject.awaitFirst { it.currentMedia?.id != 10111L }
        controls.previousButton.performClick()
        player.stateSubject.awaitFirst { it.currentMedia?.id == 10111L }
        service.destroy()
    }
}
