/*
 * Describes a click on a mini-banner messaging spot as an analytics event under the shared
 * spot-click name.
 */
package analytics3

data class MiniBanner(
    val buttonText: String,
    val tabKey: String,
    val message: String,
    val destinationUri: String,
) : MarketingSpotEvent() {

    override fun getEventName(): String = "Messaging_Spot_Clicked"
    /**
     * No headline or program_tab keys are sent for this spot type.
     */
    override fun getParams(): Map<String, String?> =
        mapOf(
            "button_text" to buttonText,
            "global_tab" to tabKey,
            "message" to message,
            "messaging_spot_type" to "Mini Banner",
            "to" to destinationUri,
        )
}
