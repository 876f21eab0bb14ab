package j0

import androidx.compose.foundation.pager.PagerState

/** foundation's PagerState under its R8 name. */
typealias c_2 = PagerState

/** foundation's PagerStateKt/PagerState statics under their R8 name. */
object z_2 {
    /** pager.scrollToPage(page) */
    @JvmStatic suspend fun g(pager: PagerState, page: Int) = pager.scrollToPage(page)
    /** pager.animateScrollToPage(page) */
    @JvmStatic suspend fun t(pager: PagerState, page: Int) = pager.animateScrollToPage(page)
}
