/*
 * Runs callback when run. Every kind, including unlisted ones, takes the same path, so kind does
 * not change behaviour; ScopeCallback posts it with kind 0.
 */
package ui.constraints

/** Runnable that invokes [callback]. */
class RunnableTask(
    val kind: Int,
    val callback: () -> Any?
) : Runnable {
    override fun run() {

        when (kind) {
            5 -> {
                callback()
            }
            4 -> {
                callback()
            }
            3 -> {
                callback()
            }
            2 -> {
                callback()
            }
            1 -> {
                callback()
            }
            0 -> {
                callback()
            }
            else -> {
                callback()
            }
        }
    }
}
