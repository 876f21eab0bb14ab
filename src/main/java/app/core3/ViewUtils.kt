package app.core3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** lifecycle's ViewModel extensions under an invented holder. */
object ViewUtils {
    /** viewModel.viewModelScope */
    @JvmStatic fun scope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
