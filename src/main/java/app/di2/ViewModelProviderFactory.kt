/*
 * Answers every ViewModel request with the wrapped provider's value and ignores modelClass, so one
 * instance fits one ViewModel type.
 */
package app.di2

import androidx.lifecycle.ViewModel as s0_2
import androidx.lifecycle.ViewModelProvider.Factory as u0_2

class ViewModelProviderFactory(
    val provider: fp.b_2
) : u0_2 {

    @Suppress("UNCHECKED_CAST")
    override fun <T : s0_2> create(modelClass: Class<T>): T {
        return provider.get() as T
    }

}
