package app.rating

/** The rating view model's state: it holds none of its own. */
object RatingState

/** What [RatingViewModel.onRatingAction] is told: a player toggle, or the rating prompt's outcome. */
abstract class RatingAction

object TogglePlayback : RatingAction()
object RatingDialogShown : RatingAction()
object RemindLater : RatingAction()
object RatingDismissed : RatingAction()
object RatingDeclined : RatingAction()
object RatingSubmitted : RatingAction()

/** The in-app review flow failed, and the store page opens instead. */
object ReviewFallbackAction : RatingAction()

/** The in-app review flow failed with an unexpected error. */
object ReviewErrorAction : RatingAction()
