/*
 * Builds one episode of three chapters and users with a single subscription. Chapter 1 is free,
 * with a primary md medium and a non-primary rn medium. Chapter 2 is paid. Chapter 3 is free but
 * needs the "wellness" extra. Each subscription began 100 s ago and ends either 100 s ahead or 50
 * s ago. The cases check which chapters and media Episode gives each user, the narrowing that the
 * boolean argument applies, hasAccess, and the duration and size sums.
 */
package com.lansano.rap.em.app.api.entities

import com.google.firebase.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/** Which chapters and media a user may play, and what they add up to. */
class PublishableAccessTest {

    /**
     * Only id, duration, size, primary and edition vary; the other positional fields are fixed
     * placeholders.
     */
    private fun media(id: Long, duration: Long, size: Long, primary: Boolean = true, edition: String = "md") =
        FullMedia(id, duration, edition, "", size, primary, "", "audio", "", "", emptyList(), null)

    private fun chapter(id: Long, free: Boolean, extras: List<String>, vararg media: FullMedia) =
        FullChapter.getPlaceholder().copy(id = id, isFree = free, extras = extras, media = media.toList())

    private val episode = Episode().apply {
        chapters = listOf(
            chapter(1, free = true, extras = emptyList(), media(11, 300, 1000), media(12, 50, 200, primary = false, edition = "rn")),
            chapter(2, free = false, extras = emptyList(), media(21, 200, 500)),
            chapter(3, free = true, extras = listOf("wellness"), media(31, 100, 300))
        )
    }

    private fun user(active: Boolean, extras: List<String> = emptyList(), edition: String = "md") = User().apply {
        this.extras = extras
        this.edition = edition
        // Whole seconds of now: an active user expires at now + 100, a lapsed one at now - 50, and
        // both started at now - 100.
        val now = Timestamp(Date()).seconds
        subscriptions = listOf(
            Subscription(
                startDate = Timestamp(now - 100, 0),
                expiryDate = Timestamp(if (active) now + 100 else now - 50, 0)
            )
        )
    }

    @Test
    fun chaptersFollowExtrasAndTheFreeOnlyBranch() {
        val subscriber = user(active = true)
        assertEquals(listOf(1L, 2L), episode.getChaptersForUser(subscriber, false).map { it.id })
        // With true, only chapter 1 remains: chapter 2 is not free, and chapter 3 needs an extra
        // this user lacks.
        assertEquals(listOf(1L), episode.getChaptersForUser(subscriber, true).map { it.id })
        val withExtra = user(active = true, extras = listOf("wellness"))
        assertEquals(listOf(1L, 2L, 3L), episode.getChaptersForUser(withExtra, false).map { it.id })
    }

    @Test
    fun accessNeedsASubscriptionOrAFreeChapter() {
        val lapsed = user(active = false)
        assertFalse(lapsed.isActive)
        // The lapsed user still has access through the free chapter 1.
        assertTrue(episode.hasAccess(lapsed))
        val paidOnly = Episode().apply { chapters = listOf(chapter(2, free = false, extras = emptyList(), media(21, 200, 500))) }
        assertFalse(paidOnly.hasAccess(lapsed))
        assertTrue(paidOnly.hasAccess(user(active = true)))
    }

    @Test
    fun mediaFollowTheUsersEdition() {
        val md = user(active = true)
        assertEquals(listOf(11L, 21L), episode.getMediaForUser(md, false).map { it.id })
        val rn = user(active = true, edition = "rn")
        // The rn user also gets medium 12, the rn medium of chapter 1, while the md user gets only
        // 11 and 21.
        assertEquals(listOf(11L, 12L, 21L), episode.getMediaForUser(rn, false).map { it.id })
        assertEquals(listOf(11L, 12L), episode.getMediaForUser(rn, true).map { it.id })
    }

    @Test
    fun durationsAndSizesForAUser() {
        val md = user(active = true)
        // Primary media of every chapter, the hidden extra chapter included.
        assertEquals(300L + 200L + 100L, episode.getDuration())
        // Every medium of the chapters the user sees, commentaries included.
        assertEquals(300L + 50L + 200L, episode.getTotalDuration(md))
        // For the md user this is media 11 and 21 (1000 + 500); with true only chapter 1's 1000
        // remains.
        assertEquals(1000L + 500L, episode.getSize(md, false))
        assertEquals(1000L, episode.getSize(md, true))
    }
}
