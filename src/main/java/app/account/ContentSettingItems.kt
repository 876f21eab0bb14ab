package app.account

import app.content.ContentSetting
import app.sheet.c4_2
import l1.*
import l1.q_2
import settingsui.ContentSettingViews
import theme.ThemeColors

/**
 * The content settings' rows in a lazy list: kind 2 of app/video/ui/PlaylistLambda.kt, whose kinds 0 and 1 (the
 * video screen's episode playlists and feed items, over EpisodeCards and FeedItemViews, found in no version) belong to
 * that screen. Item [index] of [items] is a setting's row in [sectionId] (the accent, packed); [onItemClick] takes the
 * setting. Config and handler are both lists here, and only config's emptiness and handler's last index are read,
 * for the divider test.
 */
class ContentSettingItems(
    val items: List<*>, val sectionId: Long, val onItemClick: (Any?) -> Unit, val config: List<*>, val handler: List<*>,
) : (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(item: Any?, index: Any?, composerValue: Any?, flags: Any?): Any? {
        val lazyScope = item as androidx.compose.foundation.lazy.LazyItemScope
        val idx = (index as Number).toInt()
        val composer = composerValue as q_2
        val changed = (flags as Number).toInt()
        var dirty = if ((changed and 6) == 0) (if (composer.f(lazyScope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) dirty = dirty or if (composer.d(idx)) 32 else 16

        if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
            // Items must hold ContentSetting values at the row indexes. The size of
            // handler, not of items, decides which row counts as last.
            val feedItem = items[idx] as ContentSetting
            composer.W(-2056411692)
            ContentSettingViews.FeedItemScaffold2(null, feedItem, sectionId, onItemClick, composer, 0, 1)

            composer.W(72218105)
            // Divider below every row except the last one, unless a further list follows.
            if ((config as List<*>).isNotEmpty() || idx < (handler as List<*>).lastIndex) {
                val thickness = 1f
                c4_2.g(null, thickness, ThemeColors.current(composer).divider, composer, 48, 1)
            }
            composer.p(false)
            composer.p(false)
        } else {
            composer.Q()
        }
        // Always returns Unit, whichever kind rendered.
        return Unit
    }
}
