/*
 * Player event carrying one error message string for display.
 */
package app.ui.base

data class DisplayError(val errorMessage: String) : PlayerEvent()
