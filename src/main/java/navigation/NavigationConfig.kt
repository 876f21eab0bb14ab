package navigation

import com.lansano.rap.em.app.R

/** The destinations that show the bottom navigation: the start screen (the dashboard) and the tabs (menu/bottom_navigation_menu). */
object NavigationConfig {
    val bottomNavDestinations: Set<Int> = setOf(
        R.id.dashboardFragment, R.id.episodesFragment, R.id.videoFragment,
        R.id.searchFragment, R.id.libraryFragment, R.id.profileFragment
    )
}
