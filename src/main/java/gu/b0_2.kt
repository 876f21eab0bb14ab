package gu

/** kotlinx.coroutines' CoroutineScope under its R8 name. */
typealias b0_2 = kotlinx.coroutines.CoroutineScope
