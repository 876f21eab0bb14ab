package hr

import android.content.Context

/** The deep-link handler's error callback (title, message, context), as its load methods take it. */
typealias ComposableContent = (String?, String?, Context) -> Unit
