/*
 * Holds the prefixed log tag for the constraint tracker, private to this file.
 */
package work.constraints

import app.ui4.Logger2

private val TAG: String = Logger2.tagWithPrefix("ConstraintTracker")
