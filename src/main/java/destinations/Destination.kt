package destinations

import android.os.Bundle

/** Where a tab link leads: its [tab], and the arguments of a screen opened over the tab's own, if any. */
abstract class Destination(val tab: Any) {
    open fun arguments(): Bundle? = null
}
