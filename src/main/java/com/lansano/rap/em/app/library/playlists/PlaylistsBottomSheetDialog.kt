/*
 * Shows a bottom sheet of playlists and turns the user's choices into actions for
 * AddToPlaylistViewModel. setupViews wires the close button and the list. renderState rebuilds the
 * list items from each PlaylistState and gives each item a click handler that pushes a
 * PlaylistAction onto actions. handleEvent answers view-model events by opening a title input
 * dialog or showing an error toast. Every action carries a PlaylistRequest built from the
 * navigation arguments, so the same dialog serves requests with or without a parent id.
 */
package com.lansano.rap.em.app.library.playlists

import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import adapter.GroupAdapter
import base.BaseBottomSheetDialog
import base.ViewOutput
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.databinding.DialogBottomPlaylistsBinding
import delegate.ViewBindingProperty
import items.CustomPlaylistItem
import items.DefaultPlaylistItem
import model.PlaylistItem
import playlist.AddToPlaylistViewModel
import playlist.PlaylistAction
import playlist.PlaylistEvent
import playlist.PlaylistRequest
import playlist.PlaylistState
import util.showInputDialog
import viewmodel.ViewModelFactory

class PlaylistsBottomSheetDialog(
    viewModelFactory: ViewModelFactory<AddToPlaylistViewModel>
) : BaseBottomSheetDialog<PlaylistState>() {

    override val binding by ViewBindingProperty<DialogBottomPlaylistsBinding>(R.layout.dialog_bottom_playlists, 1)
    private val args by navArgs<PlaylistsBottomSheetDialogArgs>()
    private val adapter = GroupAdapter()

    /**
     * The factory passed to the constructor builds the view model lazily, on first access.
     */
    override val viewModel by viewModels<AddToPlaylistViewModel> { viewModelFactory }

    override fun setupViews() {
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_clear)
            setNavigationOnClickListener { dismiss() }
        }
        binding.list.adapter = adapter
        binding.list.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
    }

    /**
     * Runs for each new state: every entry is mapped into a new adapter item, and the full list is
     * handed to the adapter.
     */
    override fun renderState(state: PlaylistState) {
        binding.loading.isVisible = state.isLoading

        val items = state.items.map { item ->
            when (item) {
                is PlaylistItem.Custom -> {
                    // A custom entry sends PlaylistAction.Item with the clicked playlist's id, so
                    // the view model knows which playlist was picked.
                    CustomPlaylistItem(item) { playlist ->
                        actions.onNext(
                            PlaylistAction.Item(
                                buildRequest(this),
                                playlist.id
                            )
                        )
                    }
                }
                // Default is matched as a single object, so its click sends PlaylistAction.Default
                // with no playlist id.
                PlaylistItem.Default -> {
                    DefaultPlaylistItem {
                        actions.onNext(
                            PlaylistAction.Default(
                                buildRequest(
                                    this
                                )
                            )
                        )
                    }
                }
                else -> throw IllegalStateException("This list should only contain custom playlist items")
            }
        }

        adapter.update(items)
    }

    override fun handleEvent(event: ViewOutput.Event) {
        when (event.data) {
            PlaylistEvent.ShowCreatePlaylist -> {
                // The entered title goes into PlaylistAction.Create together with the request
                // built from the current arguments.
                showInputDialog(layoutInflater, requireContext()) { title ->
                    actions.onNext(PlaylistAction.Create(buildRequest(this), title))
                }
            }
            PlaylistEvent.ShowError -> Toast.makeText(context, getString(R.string.error), Toast.LENGTH_LONG).show()
        }
    }

    companion object {

        /**
         * Takes the dialog as a parameter because companion code has no instance to read args
         * from. For example, a null parentId with name n gives Create(n), and parentId p gives
         * Edit(p, n).
         */
        private fun buildRequest(dialog: PlaylistsBottomSheetDialog): PlaylistRequest =
            dialog.args.let { args ->
                if (args.parentId == null) PlaylistRequest.Create(args.name)
                else PlaylistRequest.Edit(args.parentId!!, args.name)
            }
    }
}
