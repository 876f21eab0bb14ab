/*
 * Holds a paged collection's values stream and status stream as one value, with a hand-written
 * toString that prints both.
 */
package app.content2

import io.reactivex.rxjava3.core.Observable

data class PagedCollectionObservables(
    val values: Observable<*>,
    val status: Observable<*>,
) {

    override fun toString(): String {

        val sb = StringBuilder()

        val result = sb.append("PagedCollectionInfoObservables(values=")
            .append(values)
            .append(", status=")
            .append(status)
            .append(")")
            .toString()

        return result
    }
}
