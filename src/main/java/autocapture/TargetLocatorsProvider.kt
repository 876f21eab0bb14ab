/*
 * Builds the locator list for a logger: a ComposeViewTargetLocator only when il.a0_2.v returns
 * true for both class names, then always a ViewDataExtractor last.
 */
package autocapture

import com.amplitude.android.internal.locators.ComposeViewTargetLocator
import logging.Logger

object TargetLocatorsProvider: (Logger) -> List<TargetLocator> {
    override fun invoke(logger: Logger): List<TargetLocator> {
        return ArrayList<TargetLocator>().apply {
        if (il.a0_2.v("androidx.compose.ui.node.Owner", null) &&
            il.a0_2.v("com.amplitude.android.internal.locators.ComposeViewTargetLocator", null)
        ) {
            add(ComposeViewTargetLocator(logger))
        }
        add(ViewDataExtractor())
        }
    }
}
