package app.util

import java.net.URL
import java.net.URLEncoder

/** The URL as one form-encoded value (UTF-8), as the marketing events send their destination. */
fun URL.encode(): String = URLEncoder.encode(toString(), Charsets.UTF_8.name())
