/*
 * Holds a list of nullable values of any type under "extras".
 */
package app.profile.model

data class Extra(
    val extras: List<Any?>,
) : ProfileField("extras")
