/*
 * Every KeyToken equals every other, so all share one hash and text.
 */
package app.content2

class KeyToken {
    override fun equals(other: Any?): Boolean = this === other || other is KeyToken

    override fun hashCode(): Int = 0

    override fun toString(): String = "KeyToken(sign_in_token=null)"
}
