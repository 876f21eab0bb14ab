package app.core3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** ViewModel.viewModelScope under an invented holder. */
object ViewUtils {
    @JvmStatic fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** viewModel.viewModelScope, under the name SearchCallbacks calls. */
    @JvmStatic fun scope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
