package app.search

import androidx.compose.runtime.MutableState
import app.feed2.SortOrder
import com.lansano.rap.em.app.api.entities.AccountCallout

// Names that the search screens' first-commit code calls and no version declares.

/** Sets the state's value, as compiled code calls the property's setter. */
fun <T> MutableState<T>.setValue(value: T) {
    this.value = value
}

/** The search callouts under the name the filters screen's body reads. */
val SearchViewState.callouts: List<AccountCallout> get() = searchAccountCallouts

/** The results' order under the name the filters screen's body reads. */
val SearchViewState.sortOrder: SortOrder get() = sortType
