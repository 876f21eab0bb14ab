package analytics3

data class SearchFacultyFilterSelected(
    val faculty: String,
) : AnalyticsEvent(9) {
    /**
     * Unlike the other events, eventName is a getter, not a stored field.
     */
    override val eventName: String
        get() = "Search_Faculty_Filter_Selected"

    override val params: Map<String, Any>
        get() = mapOf(
            "faculty" to faculty
        )
}
