package deeplink

import android.os.Bundle
import androidx.core.os.bundleOf
import destinations.Destination

class AudioDestination(tab: Tab) : Destination(tab)

class VideoDestination(tab: Tab) : Destination(tab)

class SearchDestination(tab: Tab) : Destination(tab)

class LibraryDestination(tab: Tab) : Destination(tab)

/** The profile tab; a [section] opens a screen over it. */
class ProfileDestination(val section: ProfileSection?) : Destination(Tab.PROFILE) {
    override fun arguments(): Bundle? = section?.let { bundleOf("section" to it.name) }
}

/** The profile's sections that a link can name. */
enum class ProfileSection { PROFILE }
