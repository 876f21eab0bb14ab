package app.util

/** kotlin.text's CharSequence functions under an invented holder. */
object StringIndexer {
    /** text.trim() */
    @JvmStatic fun trim(text: CharSequence): CharSequence = text.trim()
}
