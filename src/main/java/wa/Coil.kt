package wa

import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.Decoder
import coil.fetch.Fetcher
import coil.intercept.Interceptor
import coil.key.Keyer
import coil.map.Mapper

/** Coil's ImageLoader.Builder under an invented name. */
typealias ClientBuilder = ImageLoader.Builder

/**
 * Coil's ComponentRegistry under an invented name, built from its five lists as R8 left the constructor: interceptors;
 * mappers, keyers and fetcher factories as (component, type) pairs; decoder factories.
 */
@Suppress("UNCHECKED_CAST")
fun InterceptorChain(
    interceptors: List<Any>, mappers: List<Any>, keyers: List<Any>, fetchers: List<Any>, decoders: List<Any>,
): ComponentRegistry = ComponentRegistry.Builder().apply {
    interceptors.forEach { add(it as Interceptor) }
    mappers.forEach { val (m, type) = it as Pair<*, *>; add(m as Mapper<Any, *>, type as Class<Any>) }
    keyers.forEach { val (k, type) = it as Pair<*, *>; add(k as Keyer<Any>, type as Class<Any>) }
    fetchers.forEach { val (f, type) = it as Pair<*, *>; add(f as Fetcher.Factory<Any>, type as Class<Any>) }
    decoders.forEach { add(it as Decoder.Factory) }
}.build()

/** ImageLoader.Builder's components, as the builder's field that decompiled code sets (`import wa.interceptors`). */
var ImageLoader.Builder.interceptors: ComponentRegistry?
    get() = null
    set(value) { if (value != null) components(value) }
