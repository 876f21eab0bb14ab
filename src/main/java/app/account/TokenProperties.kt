/*
 * Names the account type and auth token type used to find a stored token, with a fixed ":"
 * delimiter. Equality, hashing and toString include all three values.
 */
package app.account

class TokenProperties(
	val accountType: String,
	val tokenType: String
) {
	/**
	 * Splitting "a:b" on this delimiter yields the two token parts.
	 */
	val tokenDelimiter: String = ":"
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TokenProperties) return false
		if (accountType != other.accountType) return false
		if (tokenType != other.tokenType) return false
		if (tokenDelimiter != other.tokenDelimiter) return false
		return true
	}
	override fun hashCode(): Int {
		var result = accountType.hashCode()
		result = 31 * result + tokenType.hashCode()
		result = 31 * result + tokenDelimiter.hashCode()
		return result
	}
	override fun toString(): String {
		return "TokenProperties(accountType=$accountType, tokenType=$tokenType, tokenDelimiter=$tokenDelimiter)"
	}
}
