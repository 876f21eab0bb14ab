package viewmodel

/** The rating dialog's rate button. */
object RateClicked

/** The rating dialog's later button. */
object LaterClicked

/** The rating dialog's dismiss button. */
object DismissClicked

/** The in-app review flow has finished. */
object ReviewFlowCompleted
