/*
 * Describes a click on a hero-feature messaging spot, sending the same keys as a call-out but with
 * a non-null program tab.
 */
package analytics3

data class Hero(
    val buttonText: String,
    val tabKey: String,
    val headline: String,
    val message: String,
    val programType: String,
    val destinationUri: String,
) : MarketingSpotEvent() {

    override fun getEventName(): String = "Messaging_Spot_Clicked"
    /**
     * The fixed "messaging_spot_type" value tells this spot apart from others sent under the same
     * event name.
     */
    override fun getParams(): Map<String, String?> =
        mapOf(
            "button_text" to buttonText,
            "global_tab" to tabKey,
            "headline" to headline,
            "message" to message,
            "messaging_spot_type" to "Hero Feature",
            "program_tab" to programType,
            "to" to destinationUri,
        )
}
