package feedui

/** The video list's menu dismissal: BooleanSetterLambda, whose mode 9 sets the menu's flag false. */
typealias StateToggleLambda = app.feed.ui.BooleanSetterLambda
