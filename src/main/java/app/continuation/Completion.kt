package app.continuation

/** A coroutine's continuation under an invented name. */
typealias Completion = kotlin.coroutines.Continuation<Any?>
