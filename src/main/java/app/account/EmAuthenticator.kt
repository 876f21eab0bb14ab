/*
 * Answers Android AccountManager requests for this app's account type. Adding an account or
 * fetching a token either finishes at once or returns an intent for MainActivity. That intent
 * carries the caller's response object so the sign-in screen can report back. Confirming, editing
 * and updating credentials return null, and feature checks answer false.
 */
package app.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Application
import com.lansano.rap.em.app.MainActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import com.lansano.rap.em.app.api.entities.AccessToken

class EmAuthenticator(
    val application: Application,
    val accountManager: AccountManager,
    val tokenProvider: AccountTokenStore
) : AbstractAccountAuthenticator(application) {

    /**
     * If a token is already stored, no second account is added. The request fails with error code
     * -1 and a message, and a toast with that message is posted to the main looper.
     */
    override fun addAccount(
        response: AccountAuthenticatorResponse,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        options: Bundle?
    ): Bundle {
        val bundle = Bundle()
        // tokenProvider.currentToken decides the branch: null leads to the sign-in intent, and any
        // other value leads to the error bundle.
        val token: AccessToken? = tokenProvider.currentToken
        val context: Context = application
        if (token != null) {
            // The toast is posted to the main looper rather than shown directly, so it works from
            // whichever thread calls addAccount.
            Handler(context.mainLooper).post { Toast.makeText(context, 2132017190, Toast.LENGTH_SHORT).show() }
            bundle.putInt("errorCode", -1)
            bundle.putString("errorMessage", context.getString(2132017190))
            return bundle
        }
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("accountAuthenticatorResponse", response)
        bundle.putParcelable("intent", intent)
        return bundle
    }

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        options: Bundle
    ): Bundle? {
        return null
    }

    override fun editProperties(
        response: AccountAuthenticatorResponse?,
        accountType: String?
    ): Bundle? {
        return null
    }

    override fun getAuthToken(
        response: AccountAuthenticatorResponse,
        account: Account,
        tokenType: String,
        options: Bundle
    ): Bundle {
        val bundle = Bundle()
        val peekAuthToken = accountManager.peekAuthToken(account, tokenType)
        // An empty cached token counts as missing, so null and "" both fall through to the sign-in
        // intent. A hit returns the account name, type and token under AccountManager's standard
        // keys.
        if (peekAuthToken != null && peekAuthToken.isNotEmpty()) {
            bundle.putString("authAccount", account.name)
            bundle.putString("accountType", account.type)
            bundle.putString("authtoken", peekAuthToken)
            return bundle
        }
        val intent = Intent(application, MainActivity::class.java)
        intent.putExtra("accountAuthenticatorResponse", response)
        bundle.putParcelable("intent", intent)
        return bundle
    }

    override fun getAuthTokenLabel(tokenType: String): String {
        // Returns the same fixed label for every tokenType.
        return "Full access to your Example Account"
    }

    override fun hasFeatures(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        features: Array<String>?
    ): Bundle {
        val bundle = Bundle()
        // Answers false for any account and feature list, including null or empty ones.
        bundle.putBoolean("booleanResult", false)
        return bundle
    }

    override fun updateCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle
    ): Bundle? {
        return null
    }
}
