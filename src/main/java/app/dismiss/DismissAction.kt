package app.dismiss

/** The dialogs' dismiss action: BooleanSetterLambda, whose modes 10 and 11 set the dialog's flag false. */
typealias DismissAction = app.feed.ui.BooleanSetterLambda
