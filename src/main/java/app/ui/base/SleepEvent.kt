package app.ui.base

/** A one-time event that a view model sends its screen (through its replay subject) for handleAction. */
class SleepEvent(val value: Any)
