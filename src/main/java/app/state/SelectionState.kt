package app.state

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable

/** A text field's state (the first commit's TextSelectionUtils.rememberSelectionState is rememberTextFieldState). */
typealias SelectionState = TextFieldState

/** An empty text field state, remembered across recompositions and saved with the screen. */
@Composable
fun rememberSelectionState(): SelectionState = rememberTextFieldState()
