package app.dialogs

/** The rating view model's event that raises the activity's first dialog (install the downloaded update). */
object ShowPrimaryDialog

/** The rating view model's event that raises the activity's second dialog (rate the app). */
object ShowSecondaryDialog
