package app.profile.model

/** The app version the user started with, under "start_version"; the tracker sends it once. */
data class StartVersionField(val name: String) : ProfileField("start_version")
