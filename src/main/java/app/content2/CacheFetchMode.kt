package app.content2

/**
 * How much a paged fetch asks for: what the loader already has, at least the given page size, or
 * one page more.
 */
enum class CacheFetchMode { RETURN_EXISTING, RETURN_AT_LEAST, RETURN_ADDITIONAL }
