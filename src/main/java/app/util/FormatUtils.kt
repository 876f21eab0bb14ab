package app.util

/** Formats under the holder the episode menu calls them by. */
object FormatUtils {
    /** A byte count as the menus show a download's size (app.util4.formatFileSize). */
    @JvmStatic fun formatSize(bytes: Long): String = app.util4.formatFileSize(bytes)
}
