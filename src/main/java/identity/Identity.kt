/*
 * Holds a nullable user id and a nullable device id.
 */
package identity

data class Identity(val userId: String?, val deviceId: String?)
