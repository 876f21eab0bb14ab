package app.util4

/** Builds a new [CalendarProvider] on each get(); [instance] is the one factory the component uses. */
class CalendarProviderFactory : fp.b_2 {
    override fun get(): Any = CalendarProvider()

    companion object {
        @JvmField
        val instance = CalendarProviderFactory()
    }
}
