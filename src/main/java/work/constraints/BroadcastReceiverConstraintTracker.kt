/*
 * Holds a public prefixed log tag for the broadcast-receiver constraint tracker.
 */
package work.constraints

import app.ui4.Logger2

public val TAG: String = Logger2.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
