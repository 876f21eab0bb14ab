package app.actions

/**
 * Callbacks that capture nothing, one per kind. Kind 13 is the search callout's dismiss, which changes nothing itself:
 * the callout counts as viewed when the filters screen closes (SearchStateDisposer mode 0).
 */
class SimpleAction(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}
