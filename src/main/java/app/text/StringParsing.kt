package app.text

import app.descriptors.DescriptorUtils
import app.downloads.PlaylistBase

/** The stored playlist descriptor's parser (DescriptorUtils.parsePlaylist), under the name ResumePlaybackConsumer calls. */
object StringParsing {
    @JvmStatic
    fun parseValue(value: String): PlaylistBase? = DescriptorUtils.parsePlaylist(value)
}
