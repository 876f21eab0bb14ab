/*
 * Holds the access token of the first account of a configured type and publishes each change to it
 * on tokenSubject. The token is read once at construction; after that, only updateToken and the
 * removal of every account of that type change it.
 */
package app.account

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.OnAccountsUpdateListener
import com.lansano.rap.em.app.api.entities.AccessToken
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber
import java.util.Optional

class AccountTokenStore(
	val accountManager: AccountManager,
	val tokenProperties: TokenProperties
) : OnAccountsUpdateListener {
	val tokenSubject: PublishSubject<Optional<AccessToken>> = PublishSubject.create()
	/**
	 * A cached token without the delimiter, such as "abc", makes split[1] throw; the catch logs it
	 * and leaves null.
	 */
	var currentToken: AccessToken? = try {
		accountManager.getAccountsByType(tokenProperties.accountType)
			.firstOrNull()?.let { account ->
				(accountManager.peekAuthToken(account, tokenProperties.tokenType))?.split(
					tokenProperties.tokenDelimiter
				)?.let { split ->
					AccessToken(split[0], split[1])
				}
			}
		} catch (e: Exception) {
			Timber.e(e)
		null
	}
	/**
	 * This runs after currentToken is set, because the immediate callback may already call
	 * updateToken.
	 */
	init {
		accountManager.addOnAccountsUpdatedListener(this, null, true)
	}
	fun updateToken(newToken: AccessToken?) {
		if (newToken != currentToken) {
			currentToken = newToken
			tokenSubject.onNext(Optional.ofNullable(newToken))
		}
	}
	override fun onAccountsUpdated(accounts: Array<out Account>) {
		for (a in accounts) {
			if (a.type == tokenProperties.accountType) {
				return // still has an account, do nothing
			}
		}
		updateToken(null)
	}
}
