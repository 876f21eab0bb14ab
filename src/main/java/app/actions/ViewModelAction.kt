package app.actions

/** Kind 21: loads the episodes tab again after an error (its state's streams start over). */
class ViewModelAction(private val presenter: app.episodes2.HomeViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        presenter.updateValue(presenter.value.copy(isLoading = true, error = null))
        presenter.observeState(true)
    }
}
