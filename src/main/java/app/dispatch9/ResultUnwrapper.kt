package app.dispatch9

/** kotlin's ResultKt.throwOnFailure under an invented holder: a failed result (its Throwable) is thrown. */
object ResultUnwrapper {
    @JvmStatic fun throwOnFailure(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
        if (result is Throwable) throw result
    }
}
