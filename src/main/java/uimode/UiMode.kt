package uimode

/** The app's light or dark appearance; [value] is the theme shortname that the config uses. */
enum class UiMode(val value: String) {
    LIGHT("lightMode"),
    DARK("darkMode"),
    UNDEFINED("undefined");

    companion object {
        /** The mode stored under [type]; UNDEFINED for anything else. */
        @JvmStatic
        fun fromType(type: String): UiMode = entries.firstOrNull { it.value == type } ?: UNDEFINED
    }
}
