package app.events

import app.playback.speeds

/** A click on one of the speed row's labels: kind 2 picks the slowest speed, 3 normal speed, any other the fastest. */
class EventClickAction(private val onSelected: (Any?) -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> onSelected(speeds.first())
            3 -> onSelected(speeds[2])
            else -> onSelected(speeds.last())
        }
    }
}
