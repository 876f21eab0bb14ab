package app.util4

/** The calendar source that ProviderBundle holds; its callers read none of its members. */
class CalendarProvider
