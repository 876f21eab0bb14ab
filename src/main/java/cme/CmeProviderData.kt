package cme

/**
 * Remaining CME credits of one provider.
 *
 * Fields:
 *  - [title] — the provider's credit title, singular or plural to match [credits]
 *  - [credits] — number of CME credit hours not yet claimed
 */
data class CmeProviderData(val title: String, val credits: Double)
