package app.ui.events

/** The handler of a screen's one-time events that a [app.ui.screen.ViewModelScreen] takes; the speed dialog's has none. */
class ScreenEventHandler
