package fp

/** Dagger's provider, under the name the generated factories use. */
typealias d_2 = dagger.internal.Provider<Any>

/** Dagger's factory (a provider that builds its value), under the name the generated factories use. */
typealias b_2 = dagger.internal.Factory<Any>

/** Dagger's scoping: [a] wraps a provider in DoubleCheck, so it builds its value once. */
object a_2 {
    fun a(provider: d_2): d_2 = dagger.internal.DoubleCheck.provider<Any>(provider)
}
