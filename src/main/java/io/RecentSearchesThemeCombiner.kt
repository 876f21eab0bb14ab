/*
 * Pairs the latest recent searches with the latest system theme, so that combineLatest can emit
 * both as one value.
 */
package io

import com.lansano.rap.em.app.api.entities.RecentSearches
import com.lansano.rap.em.app.api.entities.SystemTheme

import io.reactivex.rxjava3.functions.BiFunction

object RecentSearchesThemeCombiner :
    BiFunction<RecentSearches, SystemTheme, Pair<RecentSearches, SystemTheme>> {
    override fun apply(recentSearches: RecentSearches, systemTheme: SystemTheme) = recentSearches to systemTheme
}
