package app.sheet

/** material3's SnackbarHostState under its R8 and invented names. */
typealias t5_2 = androidx.compose.material3.SnackbarHostState
typealias SnackbarHostState = androidx.compose.material3.SnackbarHostState
