/*
 * Wraps a Logger so it can be returned as one value.
 */
package unnamed

import logging.Logger

class LoggerHolder(val logger: Logger)
