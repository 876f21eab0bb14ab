package app.di2

import app.core3.s0_2
import app.core3.u0_2

class ViewModelProviderFactory(
    val provider: fp.b_2
) : u0_2 {

    /**
     * modelClass is ignored. The unchecked cast means a mismatched provider fails only where the
     * caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : s0_2> a(modelClass: Class<T>): T {
        return provider.get() as T
    }

}
