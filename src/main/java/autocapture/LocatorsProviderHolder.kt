/*
 * Supplies TargetLocatorsProvider as the function that builds locator lists from a Logger.
 */
package autocapture

import logging.Logger

object LocatorsProviderHolder: () -> (Logger) -> List<TargetLocator> {
    override fun invoke(): (Logger) -> List<TargetLocator> {
        return TargetLocatorsProvider
    }
}
