package app.account.state

/** The profile screen's one-time events (sent through the view model's replay subject to handleAction). */
object ProfileOpenNotificationsAction

object ProfileOpenSupportAction

object ProfileOpenPrivacyAction

object ProfileOpenTermsAction

object ProfileOpenAccountAction

object ProfileOpenAppSettingsAction

object ProfileBackAction

/** What a logout leaves the session as, sent after the teardown. */
enum class SleepState { LOGGED_OUT }
