package app.profile.model

/**
 * A user property sent to analytics with identify, under [key].
 */
abstract class ProfileField(val key: String)
