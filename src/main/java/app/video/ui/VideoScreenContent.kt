/*
 * Renders the body of the media screen given the inner padding, the composer and the change flags.
 * When the state carries a message, it emits a full-size box that shows the error state text,
 * padded by the inner padding plus the bottom window inset. Otherwise it lays out a full-size lazy
 * column whose scrolling is off while loading. The column's item content comes from a
 * VideoListItems builder kept in a remembered slot and rebuilt only when its inputs change.
 */
package app.video.ui

import app.geometry.PaddingOps as PaddingKt
import app.geometry.SizeOps as SizeKt
import app.core.ThreeArgAction
import app.core.TwoArgAction
import app.core.ValueCallback
import app.video.ui.VideoListItems as LazyListBuilder
import app.geometry.PaddingOps
import app.insets.WindowInsets2
import app.keyhash.KeyHashUpdater
import app.layout.BoxPolicies
import app.layout.ChangedFlags
import app.layout.ComposeSlotHolder
import app.layout.ComposerCompanion
import app.layout.InnerPadding
import app.lazylist.LazyListLayout
import app.lazylist.ListScrollState
import app.media.events.MediaViewState
import app.node.UiNodeOps
import app.ui.Alignments
import app.ui.ModifierMaterializer
import app.ui4.ErrorStateHost
import app.layout.isSkipping
import app.layout.endGroup
import app.layout.currentLocalMap
import app.insets.bottomInset

class VideoScreenContent(
    val state: MediaViewState,
    val insets: WindowInsets2,
    val listState: ListScrollState,
    val selectedId: String?,
    val playlistId: Long,
    val onSelect: TwoArgAction,
    val onItemClick: ValueCallback,
    val onItemAction: ValueCallback,
) : ThreeArgAction {
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any {
        val innerPadding = arg1 as InnerPadding
        val composer = arg2 as ComposeSlotHolder
        val changed = (arg3 as Number).toInt()
        // Skip when the padding argument is known unchanged and the composer allows skipping.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(innerPadding)) 4 else 2) else changed
        // With dirty = 18 the mask gives 18 and skipping is allowed; with 20 it gives 16, so the
        // body renders.
        if ((dirty and 0x13) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // This group is closed in both branches: after the box node when a message exists, or
            // immediately in the list branch.
            composer.startReplaceGroup(1110536550)
            val state = this.state
            val message = state.message
            val insets = this.insets
            if (message != null) {
                val alignment = Alignments.contentAlignment
                val modifier = PaddingKt.padding(
                    SizeKt.FillWholeMaxSize,
                    PaddingOps.combine(innerPadding, PaddingKt.paddingValues(0.0f, PaddingOps.toDp(insets.bottomInset, composer), 7))
                )
                val measurePolicy = BoxPolicies.measurePolicy(alignment, false)
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, modifier)
                val factory = UiNodeOps.nodeFactory
                composer.startReusableNode()
                // A node is created from the factory while inserting, and the existing node is
                // reused on recomposition.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ChangedFlags.setNodeValue(UiNodeOps.setMeasurePolicy, measurePolicy, composer)
                ChangedFlags.setNodeValue(UiNodeOps.setLocalMap, localMap, composer)
                val setKeyHash = UiNodeOps.setKeyHash
                // The key hash is written when the node is new or when the remembered value
                // differs from the current compound key hash.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    KeyHashUpdater.apply(keyHash, composer, keyHash, setKeyHash)
                }
                ChangedFlags.setNodeValue(UiNodeOps.setModifier, materialized, composer)
                ErrorStateHost.ErrorStateText(null, null, null, composer, 0, 7)
                // endGroup(true) closes the reusable node; the next call closes the replace group
                // opened above.
                composer.endGroup(true)
                composer.endGroup(false)
            } else {
                composer.endGroup(false)
                // Combines the inner padding, a symmetric padding built from 0 and 12, and the
                // bottom inset, in that order.
                val contentPadding = PaddingOps.combine(
                    PaddingOps.combine(innerPadding, PaddingKt.symmetricPaddingValues(0.0f, 12, 1)),
                    PaddingKt.paddingValues(0.0f, PaddingOps.toDp(insets.bottomInset, composer), 7)
                )
                val scrollEnabled = !state.isLoading
                val fill = SizeKt.FillWholeMaxSize
                composer.startReplaceGroup(-1224400529)
                // The builder is rebuilt when any value it captures changes; listState and insets
                // are not compared because the builder does not take them.
                val invalid = composer.changedInstance(state) or composer.changed(selectedId) or
                    composer.changed(this.playlistId) or composer.changed(this.onSelect) or
                    composer.changed(onItemClick) or composer.changed(this.onItemAction)
                var remembered = composer.rememberedValue()
                if (invalid || remembered === ComposerCompanion.empty) {
                    val builder = LazyListBuilder(this.state, selectedId, this.playlistId, this.onSelect, onItemClick, this.onItemAction, 2)
                    composer.updateRememberedValue(builder)
                    remembered = builder
                }
                val content = remembered as ValueCallback
                composer.endGroup(false)
                LazyListLayout.column(fill, this.listState, contentPadding, null, null, null, scrollEnabled, null, content, composer, 0, 376)
            }
        }
        return Unit
    }
}
