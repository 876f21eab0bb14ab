/*
 * Each constant holds a date pattern string; dd pads days to two digits and d does not.
 */
package com.lansano.rap.em.app.api.entities

enum class DateFormat(
        val formatString: String
) {
    SHORT_MONTH_YEAR("MMM yyyy"),
    SHORT_MONTH_DAY_YEAR("MMM d, yyyy"),
    MONTH_DAY_YEAR("MMM dd yyyy"),
    MONTH_NAME_YEAR("MMMM yyyy"),
    YEAR_MONTH_DAY("yyyy-MM-dd")
}
