/*
 * Describes a click on a modal messaging spot as an analytics event under the shared spot-click
 * name.
 */
package analytics3

data class Modal(
    val buttonText: String,
    val tabKey: String,
    val headline: String,
    val message: String,
    val destinationUri: String,
) : MarketingSpotEvent() {

    override fun getEventName(): String = "Messaging_Spot_Clicked"
    /**
     * Sends a headline but no program_tab key, with the spot type fixed to "Modal".
     */
    override fun getParams(): Map<String, String?> =
        mapOf(
            "button_text" to buttonText,
            "global_tab" to tabKey,
            "headline" to headline,
            "message" to message,
            "messaging_spot_type" to "Modal",
            "to" to destinationUri,
        )
}
