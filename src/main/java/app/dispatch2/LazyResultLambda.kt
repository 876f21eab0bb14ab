package app.dispatch2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * All other kinds fall back to CreationExtras.Empty for owners without a default factory, so they
 * never return null.
 */
class LazyResultLambda(
    private val source: kotlin.Lazy<ViewModelStoreOwner>,
    private val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    // Even kinds up to 28 yield the owner's view model store, all others its creation extras.
    override fun invoke(): Any? {
        // Reading the Lazy resolves the owner on the first call; later calls reuse it.
        val resolved = source.value
        return when (kind) {
            in 0..28 step 2 -> resolved.viewModelStore
            else -> (resolved as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
