package app.review

/** The in-app review flow's task failed; the activity then opens the store page instead. */
class ReviewFlowException(cause: Exception?) : Exception(cause)
