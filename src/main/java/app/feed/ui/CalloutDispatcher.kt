/*
 * Zero-argument callable whose work depends on which constructor built it. Kind 0 hands the stored
 * chapter to the stored callback unless flag is true. Kind 1 looks up a theme callout for flag. If
 * one exists, it sends updated callout views through the view model's repository on the view
 * model's scheduler. Both paths return Unit.
 */
package app.feed.ui

import account.AccountState
import account.AccountViewModel
import com.lansano.rap.em.app.api.entities.AccountCallout
import com.lansano.rap.em.app.api.entities.AccountCalloutViews
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.getThemeCallout

class CalloutDispatcher: Function0<Any?> {

    /**
     * The constructors set this to 0 or 1, and invoke casts first and second by it. Those casts
     * hold only while it matches the constructor that was used.
     */
    val kind: Int
    val first: Any?
    val flag: Boolean
    val second: Any?

    constructor(flag: Boolean, c: (FullChapter) -> Unit, chapter: FullChapter) {
        kind = 0
        this.flag = flag
        first = c
        second = chapter
    }
    constructor(c: AccountState, flag: Boolean, d: AccountViewModel) {
        kind = 1
        first = c
        this.flag = flag
        second = d
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val c = first as (FullChapter) -> Unit
                val chapter = second as FullChapter
                if (!flag) {
                    c.invoke(chapter)
                }
                Unit
            }
            else -> {
                val c = first as AccountState
                val d = second as AccountViewModel

                // A null result skips the update entirely.
                val callout: AccountCallout? = c.callouts.getThemeCallout(flag)

                if (callout != null) {
                    val repository = d.repository
                    // Views are read from the view model's current state, not from c.
                    val views: AccountCalloutViews = (d.state as AccountState).calloutViews
                    val viewedCallouts = views.viewedCallouts
                    val updatedViews = views.copy(uq.n_2.s0(uq.n_2.O0(callout.id, viewedCallouts)))

                    // Marks the callout as viewed
                    val disposable = com.bumptech.glide.f_2.d0(
                        nr.j0_2.k(repository.updateUserAndSync(b0.a_2(27, repository, updatedViews)), d.scheduler),
                        b0.e2_2(d, 26),
                        h1.l(13)
                    )
                    d.disposables.b(disposable)
                }

                Unit
            }
        }
    }
}
