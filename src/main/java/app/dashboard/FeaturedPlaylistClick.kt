package app.dashboard

import app.feed2.fromAdminPlaylist
import com.lansano.rap.em.app.api.entities.AdminPlaylist
import com.lansano.rap.em.app.api.entities.User

/**
 * A featured playlist's tap on the dashboard: kind 17 (the last) of login/ActionLambdaDispatcher.kt (an R8 group whose
 * other kinds are other screens' and library code), moved here. The playlist, as the account sees it (a feed item),
 * goes to [target], the feed's open-item callback.
 */
class FeaturedPlaylistClick(val target: Any?, val caseIndex: Int) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = tq.b0_2.a
        val callback = target as hr.k
        val playlist = p1 as AdminPlaylist
        val user = p2 as User
        callback.invoke(playlist.fromAdminPlaylist(user))
        return unit
    }
}
