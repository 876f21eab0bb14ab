package fp

/** Dagger's provider, under the name the generated factories use. */
typealias d_2 = dagger.internal.Provider<Any>

/** Dagger's factory (a provider that builds its value), under the name the generated factories use. */
typealias b_2 = dagger.internal.Factory<Any>
