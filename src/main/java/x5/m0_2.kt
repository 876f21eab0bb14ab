package x5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** lifecycle-viewmodel's ViewModelKt under its R8 name. */
object m0_2 {
    /** ViewModel.viewModelScope */
    @JvmStatic fun i(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
