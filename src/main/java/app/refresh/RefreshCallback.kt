package app.refresh

import app.media.events.FeedPresenter

/**
 * The video list's refresh: kind 12 of app/core/ActionRunner.kt (an R8 group whose other kinds are library code and
 * other screens'), moved here under the name its caller gives it. Its body loaded the list's playlist through another
 * version's loader; here the presenter loads its videos again ([FeedPresenter.refresh]).
 */
class RefreshCallback(private val target: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        (target as FeedPresenter).refresh()
        return Unit
    }
}
