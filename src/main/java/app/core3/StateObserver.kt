package app.core3

internal class StateObserver {
    lateinit var state: BindingPlan

    lateinit var observer: ContinueListeningContent

    fun dispatchEvent(emptyEpisodesContent: EmptyEpisodesContent, event: LifecycleEvent) {
        val newState = event.getTargetState()
        // While the observer handles the event, the state is the lower of the current and the target one.
        state = if (newState < state) newState else state
        observer.onStateChanged(emptyEpisodesContent, event)
        // Once the observer returns, the state is the event's target, even if that is higher than
        // before.
        state = newState
    }
}
