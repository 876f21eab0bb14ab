package n0

/** A lambda of the R8 group n0.y_2: kind 6 opens what [state] shows (the account screen's sign-out dialog), setting it true. */
class y_2(private val state: l1.y0_2, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        state.value = true
        return Unit
    }
}
