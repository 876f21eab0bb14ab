/*
 * Describes a click on a call-out messaging spot as an analytics event, sending its fields under
 * fixed keys and the shared spot-click event name.
 */
package analytics3

data class CalloutBanner(
    val buttonText: String,
    val tabKey: String,
    val headline: String,
    val message: String,
    val programType: String?,
    val destinationUri: String,
) : MarketingSpotEvent() {

    override fun getEventName(): String = "Messaging_Spot_Clicked"
    /**
     * programType is nullable, so "program_tab" may carry a null value.
     */
    override fun getParams(): Map<String, String?> =
        mapOf(
            "button_text" to buttonText,
            "global_tab" to tabKey,
            "headline" to headline,
            "message" to message,
            "messaging_spot_type" to "Call Out",
            "program_tab" to programType,
            "to" to destinationUri,
        )
}
