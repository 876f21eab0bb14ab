package app.core3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** AndroidX lifecycle's view-model scope under an invented holder. */
object ViewUtils {
    /** viewModel.viewModelScope */
    @JvmStatic fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
