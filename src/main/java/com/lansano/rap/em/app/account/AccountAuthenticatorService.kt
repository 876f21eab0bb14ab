package com.lansano.rap.em.app.account

import app.account.EmAuthenticator as AccountAuthenticator
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.lansano.rap.em.app.core.EmrapApplication

/**
 * An Android Service that redirects authentication requests to [AccountAuthenticator]. This is how we expose our account system to Android itself.
 */
class AccountAuthenticatorService : Service() {
    private lateinit var accountAuthenticator: AccountAuthenticator

    override fun onCreate() {
        // Fetched in onCreate, which the system runs before onBind, so the property is set by the
        // time a bind arrives. The provider's result must be an AccountAuthenticator, or the cast
        // throws.
        accountAuthenticator = (application as EmrapApplication).component.appInfoRepositoryProvider.get() as AccountAuthenticator
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder = accountAuthenticator.iBinder
}
