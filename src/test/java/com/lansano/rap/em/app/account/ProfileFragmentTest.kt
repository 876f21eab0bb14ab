package com.lansano.rap.em.app.account

import app.account.ProfileFragmentArgs
import app.account.state.HomePresenterFactory
import app.content2.SessionManager
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitFirst
import testsupport.componentKinds
import testsupport.screenTexts
import testsupport.signedInRepository

/** The profile screen shows the signed-in user's name and email. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    @Test
    fun showsTheSignedInUser() {
        signedInRepository()
        val kind = componentKinds()
        val screen = ProfileFragment(
            ViewModelProviderFactory(
                HomePresenterFactory(kind(12), kind(1), kind(5), kind(10), kind(16), kind(7), kind(3), kind(0), kind(2))
            ),
            AnalyticsTracker(), kind(1).get() as SessionManager
        )
        screen.arguments = ProfileFragmentArgs().toBundle()
        val texts = screenTexts(screen) { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Sam Reader, MD", "sam.reader@example.org")))
    }
}
