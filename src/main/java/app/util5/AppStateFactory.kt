package app.util5

/** Builds a new [SchedulerHolder] on each get(); [instance] is the one factory the component uses. */
class AppStateFactory : fp.b_2 {
    override fun get(): Any = SchedulerHolder()

    companion object {
        @JvmField
        val instance = AppStateFactory()
    }
}
