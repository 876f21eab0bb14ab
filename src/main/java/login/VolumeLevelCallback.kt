package login

import hr.k
import l1.b2_2

/**
 * Dims the image while it loads and restores full opacity once it has loaded.
 */
class VolumeLevelCallback(val volumeState: b2_2, val caseIndex: Int) : k<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        // Index 0 sets 0.1 on the loading event. Any other index sets 1.0.
        when (caseIndex) {
            0 -> {
                it as xa.g_2
                volumeState.g(0.1f)
            }
            else -> {
                it as xa.e_2
                volumeState.g(1.0f)
            }
        }
        return tq.b0_2.a
    }
}
