/*
 * Sends one argument to a NotificationViewModel action picked by kind. Kind 0 pushes a string into
 * textInput, kind 1 starts a ContentTask for a ContentItem through e0_2.z, and any other kind
 * starts a ShareContentTask with a string the same way. An argument of the wrong type for its kind
 * throws ClassCastException.
 */
package app.player

import content.ContentItem
import gu.e0_2
import hr.k
import app.intents.NotificationViewModel
import intents.ShareContentTask
import tasks.ContentTask
import tq.b0_2
import app.core3.m0_2

class PlayerActionHandler(
    val viewModel: NotificationViewModel,
    val kind: Int
) : k {

    override fun invoke(arg0: Any?): Any {
        when (kind) {
            0 -> {
                val text = arg0 as String
                viewModel.textInput.onNext(text)
            }
            1 -> {
                val contentItem = arg0 as ContentItem
                e0_2.z(m0_2.i(viewModel), null, null, ContentTask(viewModel, contentItem, null, 28), 3)
            }
            else -> {
                val shareContent = arg0 as String
                e0_2.z(m0_2.i(viewModel), null, null, ShareContentTask(viewModel, shareContent, null, 0), 3)
            }
        }
        return b0_2.a
    }
}
