package cme

import com.lansano.rap.em.app.api.entities.AccountClaimedCme
import com.lansano.rap.em.app.api.entities.CmeCreditProviders
import com.lansano.rap.em.app.api.entities.CmeProvider
import io.reactivex.rxjava3.functions.BiFunction as ObjectBiFunction
import io.reactivex.rxjava3.functions.Consumer as ObjectConsumer
import app.logging.CrashReporter

/**
 * Reports errors and combines the claimed CME credits of an account with the
 * credit providers.
 *
 * Providers are grouped by `creditTitle` and each group is reduced into one provider
 * holding all of the group's credits. For each of them the result holds the credit
 * hours not yet claimed, titled with `creditTitle` when exactly 1.0 hour remains and
 * with `creditTitlePlural` otherwise.
 */
internal object CmeCreditsCombiner : ObjectConsumer<Throwable>, ObjectBiFunction<AccountClaimedCme, CmeCreditProviders, List<CmeProviderData>> {
    // ═══ ObjectBiFunction<AccountClaimedCme, CmeCreditProviders, List<CmeProviderData>> ═══

    override fun apply(
        accountClaimedCme: AccountClaimedCme,
        cmeCreditProviders: CmeCreditProviders
    ): List<CmeProviderData> {
        // Group providers by their credit title, so that providers sharing a title
        // are shown as one entry.
        return cmeCreditProviders.cmeProviders
            .groupBy { it.creditTitle }
            .values
            .map { cmeProviders ->
                // Reduce each group by concatenating the cmeCredits of its providers.
                cmeProviders.reduce { acc: CmeProvider, it: CmeProvider ->
                    acc.copy(
                        cmeCredits = acc.cmeCredits + it.cmeCredits,
                        creditTitle = it.creditTitle,
                        creditTitlePlural = it.creditTitlePlural,
                    )
                }
            }.map {
                // Compute total available credits by summing creditHours for this provider,
                // then subtract the hours of the credits the account has claimed.
                val sumOf = it.cmeCredits.fold(0.0) { acc, it -> acc + it.creditHours }
                // Only credits whose id the account has claimed are subtracted. A 3.0-hour total
                // with one claimed 1.0-hour credit leaves 2.0.
                val sumOf2 = it.cmeCredits.filter { acc -> accountClaimedCme.cmeClaimedCredits.contains(acc.creditId) }.fold(0.0) { acc, it -> acc + it.creditHours }
                // The singular title needs exactly 1.0. A sum of fractional hours that misses 1.0
                // by floating-point rounding gets the plural title.
                val first = sumOf - sumOf2

                // Select title: singular when exactly 1 credit is available, plural otherwise.
                val first2 = if (first == 1.0) it.creditTitle else it.creditTitlePlural
                // Construct CmeProviderData with the computed title and available credit amount
                CmeProviderData(first2, first)
            }
    }


    /** Used as an error handler: the error goes to the log. */
    override fun accept(t: Throwable) {
        CrashReporter.logger.e(t)
    }
}
