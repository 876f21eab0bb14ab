package a

/** Dagger's check on a provided value, under the name the component's providers call. */
object a_2 {
    fun <T : Any> s(value: T): T = dagger.internal.Preconditions.checkNotNullFromProvides(value)
}
