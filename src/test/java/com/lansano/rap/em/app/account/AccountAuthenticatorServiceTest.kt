/*
 * Binds AccountAuthenticatorService the way the system would, by wrapping its onBind binder as an
 * IAccountAuthenticator, and drives it with a response stub that collects result bundles in call
 * order. A token is first stored for the app's account. Then addAccount and getAuthToken run in
 * that order, so results[0] and results[1] belong to them. The add is expected to be refused with
 * code -1 and the app's "already exists" message, and the token to come back as the stored pair
 * joined by a colon.
 */
package com.lansano.rap.em.app.account

import android.Manifest
import android.accounts.Account
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.content2.SessionManager
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.AccessToken
import com.lansano.rap.em.app.core.EmrapApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.componentKinds

/** The system's account authenticator, bound as the system binds it: one app account, whose token it gives. */
@RunWith(RobolectricTestRunner::class)
class AccountAuthenticatorServiceTest {
    @Test
    fun aSecondAccountIsRefusedAndTheStoredTokenIsGiven() {
        val app = ApplicationProvider.getApplicationContext<EmrapApplication>()
        // A sign-in keeps its token in the app's system account.
        (componentKinds()(1).get() as SessionManager).storeToken("sam.reader@example.org", AccessToken("token", "secret"))
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER)
        val service = Robolectric.buildService(AccountAuthenticatorService::class.java).create().get()
        // asInterface finds the service's own stub in this process, so each call runs
        // synchronously and its result is in the list as soon as the call returns.
        val authenticator = IAccountAuthenticator.Stub.asInterface(service.onBind(null))
        val results = mutableListOf<Bundle>()
        val response = object : IAccountAuthenticatorResponse.Stub() {
            // Only onResult records anything, so the refusal must arrive as a result bundle
            // carrying errorCode and errorMessage rather than through onError.
            override fun onResult(value: Bundle) { results += value }
            override fun onRequestContinued() {}
            override fun onError(errorCode: Int, errorMessage: String?) {}
        }
        val type = app.getString(R.string.app_account_type)

        authenticator.addAccount(response, type, null, null, Bundle())
        authenticator.getAuthToken(response, Account("sam.reader@example.org", type), app.getString(R.string.app_package), Bundle())

        assertEquals(-1, results[0].getInt("errorCode"))
        assertEquals(app.getString(R.string.account_already_exists), results[0].getString("errorMessage"))
        assertEquals("token:secret", results[1].getString("authtoken"))
    }
}
