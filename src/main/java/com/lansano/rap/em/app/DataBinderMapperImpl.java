/*
 * Turns the root view of an inflated layout into its typed binding object for Android data
 * binding. A static table first turns a layout resource id into a small case number. getDataBinder
 * then compares the root view's tag with the exact tag string for that case, and either builds the
 * binding or throws. Many cases map child views with ViewDataBinding.mapBindings, pass them to the
 * binding's constructor, clear the mapped tags, attach the binding to the root and call
 * invalidateAll, in that order; the other cases leave all of that to the binding's constructor.
 * getLayoutId does the reverse lookup from a tag string to a layout id, and collectDependencies
 * names the other mappers used alongside this one.
 */
package com.lansano.rap.em.app;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.Slider;
import com.lansano.rap.em.app.widget.CustomWebView;
import com.lansano.rap.em.app.widget.PlayerControlView;

import adapters.ViewModelType;

import bindings.ActivityMainBinding;
import bindings.DialogBottomSheetAddToPlaylistBinding;
import bindings.DialogCreatePlaylistBinding;
import bindings.DialogDownloadProgressBinding;
import bindings.DialogPlaybackSpeedBinding;
import bindings.FragmentContentSettingsBinding;
import bindings.FragmentLoginBinding;
import bindings.FragmentPlayerBinding;
import bindings.FragmentPlayerPortBinding;
import bindings.FragmentPlaylistDetailsBinding;
import bindings.ImagePreviewBottomSheetBinding;
import bindings.ItemCarouselListViewHeaderBinding;
import bindings.ItemEmptyPlaylistBinding;
import bindings.ItemEpisodeBinding;
import bindings.ItemErrorBinding;
import bindings.ItemFullScreenLoaderBinding;
import bindings.ItemPageBinding;
import bindings.ItemPlayerDetailsBinding;
import bindings.ItemPlaylistBinding;
import bindings.ItemPlaylistChapterBinding;
import bindings.ItemPlaylistCommentaryBinding;
import bindings.ItemSkeletonCarouselAudioBinding;
import bindings.ItemSkeletonCarouselVideoBinding;
import bindings.ItemSkeletonDetailsListAudioBinding;
import bindings.ItemSkeletonDetailsListChapterBinding;
import bindings.ItemSkeletonDetailsListPlaylistBinding;
import bindings.ItemSkeletonDetailsListVideoBinding;
import bindings.ItemSkeletonLibraryCustomBinding;
import bindings.ItemSkeletonLibraryDefaultBinding;
import bindings.ItemSkeletonPlayerMediaDetailsBinding;
import bindings.ItemSkeletonPlayerSummaryBinding;
import bindings.ItemSkeletonPlayerSummaryLinesBinding;
import bindings.ItemSkeletonSearchResultsBinding;
import bindings.ItemSummaryBinding;
import bindings.ItemVideoPlaylistCarouselBinding;
import bindings.LayoutAutoplayOverlayBinding;
import bindings.LayoutMiniPlayerControlsBinding;
import bindings.LayoutPlayerControllerBinding;
import bindings.LayoutProgressIndicatorBinding;
import bindings.LayoutSkeletonCarouselBinding;
import bindings.LayoutSkeletonDetailsListAudioBinding;
import bindings.LayoutSkeletonDetailsListPlaylistBinding;
import bindings.LayoutSkeletonDetailsListVideoBinding;
import bindings.LayoutSkeletonFeedItemDetailsBinding;
import bindings.LayoutSkeletonLibraryBinding;
import bindings.LayoutSkeletonPageCarouselBinding;
import bindings.LayoutSkeletonPageDetailsBinding;
import bindings.LayoutSkeletonPageListBinding;
import bindings.LayoutSkeletonPageVideoListBinding;
import bindings.LayoutSkeletonPlayerDetailsListBinding;
import bindings.LayoutSkeletonSearchResultsBinding;
import bindings.LayoutSkeletonVideoCarouselBinding;
import bindings.PlaceholderLayoutBinding;
import bindings.ScreenNotifications;
import bindings.SearchFilterRecyclerViewBinding;

import java.util.ArrayList;
import java.util.List;

import lookup.LayoutIds;

import format.MetaFormatter;

/**
 * Mapper for this module's layouts. Every method is final and the class keeps no instance state,
 * so all instances behave the same and share the static table below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to a case number from 1 to 56, which the switch in getDataBinder
   * uses. Numbering starts at 1 because SparseIntArray.get returns 0 for a key that was never put,
   * so 0 can stand for an unknown layout. The initial capacity of 56 equals the number of entries
   * put below. The array still grows if more entries are added.
   */
  public static final SparseIntArray layoutIdToIndex = new SparseIntArray(56);

  static {
    // Each number here must match the case label in getDataBinder that checks the tag for the same
    // layout. For example, if activity_main were put as 2, its root tag would be compared with the
    // dialog_bottom_sheet_add_to_playlist tag string, and every bind of activity_main would throw
    // IllegalArgumentException.
    layoutIdToIndex.put(R.layout.activity_main, 1);
    layoutIdToIndex.put(R.layout.dialog_bottom_sheet_add_to_playlist, 2);
    layoutIdToIndex.put(R.layout.dialog_create_playlist, 3);
    layoutIdToIndex.put(R.layout.dialog_download_progress, 4);
    layoutIdToIndex.put(R.layout.dialog_playback_speed, 5);
    // This layout (case 6) and item_skeleton_search_faculty (case 35) are both built as
    // PlaceholderLayoutBinding. The two calls differ in the root type cast and in the last
    // constructor argument, 0 versus 1.
    layoutIdToIndex.put(R.layout.dummy_compose_layout, 6);
    layoutIdToIndex.put(R.layout.fragment_content_settings, 7);
    // In case 8 this layout is bound by the ScreenNotifications class, not by a class named after
    // the layout, so a search for a FragmentLicense binding finds nothing.
    layoutIdToIndex.put(R.layout.fragment_license, 8);
    layoutIdToIndex.put(R.layout.fragment_login, 9);
    // One id, two variants: case 10 accepts both the default tag and the layout-port tag for this
    // layout and builds a different binding class for each.
    layoutIdToIndex.put(R.layout.fragment_player, 10);
    layoutIdToIndex.put(R.layout.fragment_playlist_details, 11);
    layoutIdToIndex.put(R.layout.image_preview_bottom_sheet, 12);
    layoutIdToIndex.put(R.layout.item_carousel_list_view_header, 13);
    // item_carousel_page (case 14) and item_list_page (case 19) both build ItemPageBinding around
    // a root RecyclerView. They pass 0 and 1 as the last constructor argument.
    layoutIdToIndex.put(R.layout.item_carousel_page, 14);
    layoutIdToIndex.put(R.layout.item_empty_playlist, 15);
    layoutIdToIndex.put(R.layout.item_episode, 16);
    layoutIdToIndex.put(R.layout.item_error, 17);
    layoutIdToIndex.put(R.layout.item_full_screen_loader, 18);
    layoutIdToIndex.put(R.layout.item_list_page, 19);
    layoutIdToIndex.put(R.layout.item_player_details, 20);
    layoutIdToIndex.put(R.layout.item_playlist, 21);
    layoutIdToIndex.put(R.layout.item_playlist_chapter, 22);
    layoutIdToIndex.put(R.layout.item_playlist_commentary, 23);
    layoutIdToIndex.put(R.layout.item_skeleton_carousel_audio, 24);
    layoutIdToIndex.put(R.layout.item_skeleton_carousel_video, 25);
    layoutIdToIndex.put(R.layout.item_skeleton_details_list_audio, 26);
    layoutIdToIndex.put(R.layout.item_skeleton_details_list_chapter, 27);
    layoutIdToIndex.put(R.layout.item_skeleton_details_list_playlist, 28);
    layoutIdToIndex.put(R.layout.item_skeleton_details_list_video, 29);
    layoutIdToIndex.put(R.layout.item_skeleton_library_custom, 30);
    layoutIdToIndex.put(R.layout.item_skeleton_library_default, 31);
    layoutIdToIndex.put(R.layout.item_skeleton_player_media_details, 32);
    layoutIdToIndex.put(R.layout.item_skeleton_player_summary, 33);
    layoutIdToIndex.put(R.layout.item_skeleton_player_summary_lines, 34);
    layoutIdToIndex.put(R.layout.item_skeleton_search_faculty, 35);
    layoutIdToIndex.put(R.layout.item_skeleton_search_results, 36);
    layoutIdToIndex.put(R.layout.item_summary, 37);
    layoutIdToIndex.put(R.layout.item_video_playlist_carousel, 38);
    layoutIdToIndex.put(R.layout.layout_autoplay_overlay, 39);
    layoutIdToIndex.put(R.layout.layout_mini_player_controls, 40);
    layoutIdToIndex.put(R.layout.layout_player_controller, 41);
    layoutIdToIndex.put(R.layout.layout_progress_indicator, 42);
    layoutIdToIndex.put(R.layout.layout_skeleton_carousel, 43);
    layoutIdToIndex.put(R.layout.layout_skeleton_details_list_audio, 44);
    layoutIdToIndex.put(R.layout.layout_skeleton_details_list_playlist, 45);
    layoutIdToIndex.put(R.layout.layout_skeleton_details_list_video, 46);
    layoutIdToIndex.put(R.layout.layout_skeleton_feed_item_details, 47);
    layoutIdToIndex.put(R.layout.layout_skeleton_library, 48);
    layoutIdToIndex.put(R.layout.layout_skeleton_page_carousel, 49);
    layoutIdToIndex.put(R.layout.layout_skeleton_page_details, 50);
    layoutIdToIndex.put(R.layout.layout_skeleton_page_list, 51);
    layoutIdToIndex.put(R.layout.layout_skeleton_page_video_list, 52);
    layoutIdToIndex.put(R.layout.layout_skeleton_player_details_list, 53);
    layoutIdToIndex.put(R.layout.layout_skeleton_search_results, 54);
    layoutIdToIndex.put(R.layout.layout_skeleton_video_carousel, 55);
    // Highest case number. A new layout would take 57 here and needs a matching case 57 in
    // getDataBinder, or it reaches the switch and falls out to the final return null.
    layoutIdToIndex.put(R.layout.search_filter_recycler_view, 56);
  }

  /**
   * Builds a new list on each call with two mappers, in insertion order: the base adapters mapper
   * from androidx.databinding, then the mapper from com.eudycontreras.boneslibrary. These are the
   * other mappers consulted alongside this one, for layouts and adapters declared in those
   * libraries.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two adds that follow, so the list never grows here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.eudycontreras.boneslibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout with a single root view. layoutId is turned into a case
   * number. An unknown id returns null without reading the view. A known id needs a non-null root
   * tag that equals, by equals, the exact tag string for its case. A match returns a new binding.
   * A mismatch throws IllegalArgumentException with a message built by MetaFormatter.concat from
   * the received tag and a text naming the layout.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id never put in the table gives 0 and goes straight to the final return null.
    // R.layout.item_error gives 17 and reaches case 17, where the tag must be layout/item_error_0.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    // This guard is the reason case numbers start at 1. A layout numbered 0 could never be bound.
    if(localizedLayoutId > 0) {
      // The view's plain tag, not a keyed tag, carries the layout marker. It is read once and used
      // both for the comparison and for the error message.
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails here with RuntimeException, before any case
      // runs, so the tag mismatch message is never built for a null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws. No case falls through to the next label,
      // and none reaches the return null after the switch.
      switch(localizedLayoutId) {
        case  1: {
          // Constructor-only path: the binding gets just the component and root view, and any view
          // lookup, tag clearing or invalidation is left to its constructor. Nothing else happens
          // here.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          // The received tag goes first and the fixed text second to MetaFormatter.concat. How the
          // two pieces are combined is decided by that method, not here.
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for activity_main is invalid. Received: "));
        }
        case  2: {
          if ("layout/dialog_bottom_sheet_add_to_playlist_0".equals(tag)) {
            // mapBindings walks the tree under view and returns an array of length 2. Index 0 is
            // the root, the view tagged with this layout's _0 marker, and index 1 is the
            // ComposeView located through viewsWithIds. Each cast must match the view type at its
            // index, or a ClassCastException is thrown before the binding exists.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, DialogBottomSheetAddToPlaylistBinding.viewsWithIds);
            FrameLayout rootLayout = (FrameLayout) bindings[0];
            ComposeView composeView = (ComposeView) bindings[1];
            DialogBottomSheetAddToPlaylistBinding binding = new DialogBottomSheetAddToPlaylistBinding(component, view, rootLayout, composeView);
            // -1L sets every bit of the 64-bit dirtyFlags field before the first rebind.
            // invalidateAll is left until after the binding is attached to the root.
            binding.dirtyFlags = -1L;
            // rootLayout is index 0, the view passed in, so this clears the layout marker just
            // compared. A second getDataBinder call on the same view would then fail the null-tag
            // check with "view must have a tag".
            binding.rootLayout.setTag(null);
            // Stores the binding on the root under the data binding library's id so it can be
            // found from the view later. This case writes the keyed tag directly, while most cases
            // call setRootTag for the same effect.
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            // Called last, once every view reference, cleared tag and the root attachment are in
            // place.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for dialog_bottom_sheet_add_to_playlist is invalid. Received: "));
        }
        case  3: {
          if ("layout/dialog_create_playlist_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, DialogCreatePlaylistBinding.viewsWithIds);
            EditText nameInput = (EditText) bindings[1];
            // Unlike case 2, this constructor takes 0, the view and the component in that order,
            // and no mapped child view. The two-slot array is used here only to reach the root at
            // index 0.
            DialogCreatePlaylistBinding binding = new DialogCreatePlaylistBinding(0, view, component);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            // setRootTag(view) stores this binding on the root under the library's data binding
            // id, the same effect as the direct setTag calls in cases 2, 14, 19, 39 and 40.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for dialog_create_playlist is invalid. Received: "));
        }
        case  4: {
          if ("layout/dialog_download_progress_0".equals(tag)) {
            // Three slots: the LinearLayout root at 0, progressText at 1 and progressBar at 2. The
            // index order is fixed by mapBindings for this layout, not by the order in which the
            // locals are declared.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, DialogDownloadProgressBinding.viewsWithIds);
            ProgressBar progressBar = (ProgressBar) bindings[2];
            TextView progressText = (TextView) bindings[1];
            DialogDownloadProgressBinding binding = new DialogDownloadProgressBinding(component, view, progressBar, progressText);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            // After this only the root and progressText have had their tags cleared. getTag on
            // either returns null from now on.
            binding.progressText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for dialog_download_progress is invalid. Received: "));
        }
        case  5: {
          if ("layout/dialog_playback_speed_0".equals(tag)) {
            // Five slots. The constructor receives the buttons at indices 2, 3 and 1 as first,
            // second and third, so firstSpeedButton is not the view at index 1. If the layout's
            // button order changes, these three casts must be remapped.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, DialogPlaybackSpeedBinding.viewsWithIds);
            Slider slider = (Slider) bindings[4];
            Button firstSpeedButton = (Button) bindings[2];
            Button secondSpeedButton = (Button) bindings[3];
            Button thirdSpeedButton = (Button) bindings[1];
            DialogPlaybackSpeedBinding binding = new DialogPlaybackSpeedBinding(component, view, slider, firstSpeedButton, secondSpeedButton, thirdSpeedButton);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            // All three buttons have their tags cleared. The slider at index 4 is passed to the
            // constructor but its tag is not touched here.
            binding.firstSpeedButton.setTag(null);
            binding.secondSpeedButton.setTag(null);
            binding.thirdSpeedButton.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for dialog_playback_speed is invalid. Received: "));
        }
        case  6: {
          if ("layout/dummy_compose_layout_0".equals(tag)) {
            // With a count of 1 and null for viewsWithIds, mapBindings yields only the root at
            // index 0, the ConstraintLayout whose tag is cleared below.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, null, null);
            // The two trailing ints are the only inputs besides the component and view. Case 35
            // calls this same constructor with 0 and 1 for a FrameLayout root.
            PlaceholderLayoutBinding binding = new PlaceholderLayoutBinding(component, view, 0, 0);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for dummy_compose_layout is invalid. Received: "));
        }
        case  7: {
          if ("layout/fragment_content_settings_0".equals(tag)) {
            // Two slots: the ConstraintLayout root at 0 and a ComposeView at 1. Case 12 has the
            // same shape with its own binding class.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, FragmentContentSettingsBinding.viewsWithIds);
            ComposeView composeView = (ComposeView) bindings[1];
            FragmentContentSettingsBinding binding = new FragmentContentSettingsBinding(component, view, composeView);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for fragment_content_settings is invalid. Received: "));
        }
        case  8: {
          if ("layout/fragment_license_0".equals(tag)) {
            // Same two-slot shape as case 7, but the root is cast to CoordinatorLayout and the
            // binding class is ScreenNotifications.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, ScreenNotifications.viewsWithIds);
            ComposeView composeView = (ComposeView) bindings[1];
            ScreenNotifications binding = new ScreenNotifications(component, view, composeView);
            binding.dirtyFlags = -1L;
            ((CoordinatorLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for fragment_license is invalid. Received: "));
        }
        case  9: {
          if ("layout/fragment_login_0".equals(tag)) {
            // Constructor-only path, as in case 1.
            return new FragmentLoginBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for fragment_login is invalid. Received: "));
        }
        case  10: {
          if ("layout/fragment_player_0".equals(tag)) {
            // Three slots for the default player layout: the FrameLayout root at 0, the PlayerView
            // at 1 and the PlayerControlView at 2.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, FragmentPlayerBinding.viewsWithIds);
            PlayerControlView controlView = (PlayerControlView) bindings[2];
            PlayerView playerView = (PlayerView) bindings[1];
            // Only the control view and the player view are passed. Every other view argument of
            // this constructor is null in this variant, so argument positions must be kept exactly
            // when the signature changes.
            FragmentPlayerBinding binding = new FragmentPlayerBinding(component, view, null, null, null, null, null, null, controlView, null, null, null,
                null, null, playerView);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // Reached only when the tag is not the default one. Example: a root tagged
          // layout-port/fragment_player_0 skips the block above and gets a
          // FragmentPlayerPortBinding, which does its own setup in the constructor. Any other tag
          // throws below.
          if ("layout-port/fragment_player_0".equals(tag)) {
            return new FragmentPlayerPortBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for fragment_player is invalid. Received: "));
        }
        case  11: {
          if ("layout/fragment_playlist_details_0".equals(tag)) {
            return new FragmentPlaylistDetailsBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for fragment_playlist_details is invalid. Received: "));
        }
        case  12: {
          // Same two-slot ConstraintLayout and ComposeView shape as case 7.
          if ("layout/image_preview_bottom_sheet_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, ImagePreviewBottomSheetBinding.viewsWithIds);
            ComposeView composeView = (ComposeView) bindings[1];
            ImagePreviewBottomSheetBinding binding = new ImagePreviewBottomSheetBinding(component, view, composeView);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for image_preview_bottom_sheet is invalid. Received: "));
        }
        case  13: {
          if ("layout/item_carousel_list_view_header_0".equals(tag)) {
            // Constructor-only path. Cases 9, 11, 13, 16, 17, 20, 21, 22, 27, 32, 33, 38 and 41 to
            // 55 follow it as well.
            return new ItemCarouselListViewHeaderBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_carousel_list_view_header is invalid. Received: "));
        }
        case  14: {
          if ("layout/item_carousel_page_0".equals(tag)) {
            // The count is 1 and there are no viewsWithIds, so the only slot is the root itself,
            // read directly at index 0. The trailing 0 passed to ItemPageBinding is what separates
            // this from item_list_page in case 19, which passes 1.
            RecyclerView recyclerView = (RecyclerView) ViewDataBinding.mapBindings(component, view, 1, null, null)[0];
            ItemPageBinding binding = new ItemPageBinding(component, view, recyclerView, 0);
            binding.dirtyFlags = -1L;
            // recyclerView is the root, so clearing its tag removes the layout marker that was
            // just compared.
            binding.recyclerView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_carousel_page is invalid. Received: "));
        }
        case  15: {
          if ("layout/item_empty_playlist_0".equals(tag)) {
            // Four slots: the root at 0, titleText at 1, descriptionText at 2 and iconImage at 3.
            // Only the two text views go to the constructor.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, ItemEmptyPlaylistBinding.viewsWithIds);
            ImageView iconImage = (ImageView) bindings[3];
            TextView descriptionText = (TextView) bindings[2];
            TextView titleText = (TextView) bindings[1];
            ItemEmptyPlaylistBinding binding = new ItemEmptyPlaylistBinding(component, view, descriptionText, titleText);
            binding.dirtyFlags = -1L;
            binding.descriptionText.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.titleText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_empty_playlist is invalid. Received: "));
        }
        case  16: {
          if ("layout/item_episode_0".equals(tag)) {
            return new ItemEpisodeBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_episode is invalid. Received: "));
        }
        case  17: {
          if ("layout/item_error_0".equals(tag)) {
            return new ItemErrorBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_error is invalid. Received: "));
        }
        case  18: {
          if ("layout/item_full_screen_loader_0".equals(tag)) {
            // Three slots: the ConstraintLayout root at 0, the background view at 1 and the
            // progress bar at 2. Only the background view is given to the constructor, and only
            // the root's tag is cleared.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, ItemFullScreenLoaderBinding.viewsWithIds);
            ProgressBar progressBar = (ProgressBar) bindings[2];
            View backgroundView = (View) bindings[1];
            ItemFullScreenLoaderBinding binding = new ItemFullScreenLoaderBinding(component, view, backgroundView);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_full_screen_loader is invalid. Received: "));
        }
        case  19: {
          if ("layout/item_list_page_0".equals(tag)) {
            // Same as case 14 except for the trailing 1 passed to ItemPageBinding.
            RecyclerView recyclerView = (RecyclerView) ViewDataBinding.mapBindings(component, view, 1, null, null)[0];
            ItemPageBinding binding = new ItemPageBinding(component, view, recyclerView, 1);
            binding.dirtyFlags = -1L;
            binding.recyclerView.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_list_page is invalid. Received: "));
        }
        case  20: {
          if ("layout/item_player_details_0".equals(tag)) {
            return new ItemPlayerDetailsBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_player_details is invalid. Received: "));
        }
        case  21: {
          if ("layout/item_playlist_0".equals(tag)) {
            return new ItemPlaylistBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_playlist is invalid. Received: "));
        }
        case  22: {
          if ("layout/item_playlist_chapter_0".equals(tag)) {
            return new ItemPlaylistChapterBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_playlist_chapter is invalid. Received: "));
        }
        case  23: {
          if ("layout/item_playlist_commentary_0".equals(tag)) {
            // Six slots: the root at 0, thumbnail 1, title 2, status icon 3, subtitle 4 and
            // divider 5. The constructor's argument order differs from the index order, so moving
            // an index means editing both the cast and the argument position.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, ItemPlaylistCommentaryBinding.viewsWithIds);
            ImageView statusIcon = (ImageView) bindings[3];
            View divider = (View) bindings[5];
            TextView titleText = (TextView) bindings[2];
            ImageView thumbnailImage = (ImageView) bindings[1];
            TextView subtitleText = (TextView) bindings[4];
            ItemPlaylistCommentaryBinding binding = new ItemPlaylistCommentaryBinding(component, view, statusIcon, divider, titleText, thumbnailImage, subtitleText);
            binding.dirtyFlags = -1L;
            // ensureBindingComponentIsNotNull fails when this binding was created without a
            // DataBindingComponent, and uses ViewModelType to name the needed adapter class in the
            // error. It runs before any tag is cleared or the binding is attached, so a failure
            // leaves the view tags untouched.
            binding.ensureBindingComponentIsNotNull(ViewModelType.class);
            binding.statusIcon.setTag(null);
            binding.titleText.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.thumbnailImage.setTag(null);
            binding.subtitleText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_playlist_commentary is invalid. Received: "));
        }
        case  24: {
          if ("layout/item_skeleton_carousel_audio_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, null, null);
            // Cases 24, 25, 26, 28, 29, 30, 31, 34 and 36 share this shape: one root slot cast to
            // FrameLayout, a constructor taking 0, the view and the component in that order, then
            // the root tag cleared, setRootTag and invalidateAll.
            ItemSkeletonCarouselAudioBinding binding = new ItemSkeletonCarouselAudioBinding(0, view, component);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_skeleton_carousel_audio is invalid. Received: "));
        }
        case  25: {
          if ("layout/item_skeleton_carousel_video_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, null, null);
            ItemSkeletonCarouselVideoBinding binding = new ItemSkeletonCarouselVideoBinding(0, view, component);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_skeleton_carousel_video is invalid. Received: "));
        }
        case  26: {
          if ("layout/item_skeleton_details_list_audio_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, null, null);
            ItemSkeletonDetailsListAudioBinding binding = new ItemSkeletonDetailsListAudioBinding(0, view, component);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_skeleton_details_list_audio is invalid. Received: "));
        }
        case  27: {
          if ("layout/item_skeleton_details_list_chapter_0".equals(tag)) {
            // Unlike the skeleton items around it, this one is constructor-only.
            return new ItemSkeletonDetailsListChapterBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_skeleton_details_list_chapter is invalid. Received: "));
        }
        case  28: {
          if ("layout/item_skeleton_details_list_playlist_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, null, null);
            ItemSkeletonDetailsListPlaylistBinding binding = new ItemSkeletonDetailsListPlaylistBinding(0, view, component);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_skeleton_details_list_playlist is invalid. Received: "));
        }
        case  29: {
          if ("layout/item_skeleton_details_list_video_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, null, null);
            ItemSkeletonDetailsListVideoBinding binding = new ItemSkeletonDetailsListVideoBinding(0, view, component);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_skeleton_details_list_video is invalid. Received: "));
        }
        case  30: {
          if ("layout/item_skeleton_library_custom_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, null, null);
            ItemSkeletonLibraryCustomBinding binding = new ItemSkeletonLibraryCustomBinding(0, view, component);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_skeleton_library_custom is invalid. Received: "));
        }
        case  31: {
          if ("layout/item_skeleton_library_default_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, null, null);
            ItemSkeletonLibraryDefaultBinding binding = new ItemSkeletonLibraryDefaultBinding(0, view, component);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_skeleton_library_default is invalid. Received: "));
        }
        case  32: {
          if ("layout/item_skeleton_player_media_details_0".equals(tag)) {
            return new ItemSkeletonPlayerMediaDetailsBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_skeleton_player_media_details is invalid. Received: "));
        }
        case  33: {
          if ("layout/item_skeleton_player_summary_0".equals(tag)) {
            return new ItemSkeletonPlayerSummaryBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_skeleton_player_summary is invalid. Received: "));
        }
        case  34: {
          if ("layout/item_skeleton_player_summary_lines_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, null, null);
            ItemSkeletonPlayerSummaryLinesBinding binding = new ItemSkeletonPlayerSummaryLinesBinding(0, view, component);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_skeleton_player_summary_lines is invalid. Received: "));
        }
        case  35: {
          if ("layout/item_skeleton_search_faculty_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, null, null);
            // Same PlaceholderLayoutBinding as case 6, but with 0 and 1 as the trailing ints and a
            // FrameLayout root instead of a ConstraintLayout.
            PlaceholderLayoutBinding binding = new PlaceholderLayoutBinding(component, view, 0, 1);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_skeleton_search_faculty is invalid. Received: "));
        }
        case  36: {
          if ("layout/item_skeleton_search_results_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, null, null);
            ItemSkeletonSearchResultsBinding binding = new ItemSkeletonSearchResultsBinding(0, view, component);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_skeleton_search_results is invalid. Received: "));
        }
        case  37: {
          if ("layout/item_summary_0".equals(tag)) {
            // Two slots: the LinearLayout root at 0 and the CustomWebView at 1, which is the only
            // view given to the constructor.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, ItemSummaryBinding.viewsWithIds);
            CustomWebView summaryWebView = (CustomWebView) bindings[1];
            ItemSummaryBinding binding = new ItemSummaryBinding(component, view, summaryWebView);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_summary is invalid. Received: "));
        }
        case  38: {
          if ("layout/item_video_playlist_carousel_0".equals(tag)) {
            return new ItemVideoPlaylistCarouselBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for item_video_playlist_carousel is invalid. Received: "));
        }
        case  39: {
          if ("layout/layout_autoplay_overlay_0".equals(tag)) {
            // Ten slots, indices 0 to 9. rootLayout is index 0, the view passed in, so the
            // rootLayout.setTag(null) below also clears the layout marker on the root.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 10, null, LayoutAutoplayOverlayBinding.viewsWithIds);
            ImageView thumbnailImage = (ImageView) bindings[3];
            View scrimView = (View) bindings[6];
            MaterialButton cancelButton = (MaterialButton) bindings[9];
            ConstraintLayout contentLayout = (ConstraintLayout) bindings[7];
            TextView titleText = (TextView) bindings[1];
            CircularProgressIndicator countdownIndicator = (CircularProgressIndicator) bindings[5];
            TextView subtitleText = (TextView) bindings[2];
            MaterialButton playButton = (MaterialButton) bindings[4];
            TextView countdownText = (TextView) bindings[8];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            LayoutAutoplayOverlayBinding binding = new LayoutAutoplayOverlayBinding(component, view, thumbnailImage, scrimView, cancelButton, contentLayout, titleText, countdownIndicator, subtitleText,
                playButton, rootLayout);
            binding.dirtyFlags = -1L;
            // Same component check as case 23, placed before any tag clearing and before the
            // binding is attached.
            binding.ensureBindingComponentIsNotNull(ViewModelType.class);
            binding.thumbnailImage.setTag(null);
            binding.titleText.setTag(null);
            binding.countdownIndicator.setTag(null);
            binding.subtitleText.setTag(null);
            binding.playButton.setTag(null);
            binding.rootLayout.setTag(null);
            // Attaches the binding to the root directly under the library's data binding id, as in
            // cases 2, 14, 19 and 40.
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for layout_autoplay_overlay is invalid. Received: "));
        }
        case  40: {
          if ("layout/layout_mini_player_controls_0".equals(tag)) {
            // Thirteen slots, indices 0 to 12. The constructor's view arguments follow their own
            // order, so each index is tied to its argument only through the local it is cast into.
            // Reordering the arguments without moving the casts would pass the wrong views, with
            // no error if the types still match.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, null, LayoutMiniPlayerControlsBinding.viewsWithIds);
            LinearProgressIndicator progressIndicator = (LinearProgressIndicator) bindings[8];
            CircularProgressIndicator loadingIndicator = (CircularProgressIndicator) bindings[11];
            FrameLayout buttonContainer = (FrameLayout) bindings[10];
            TextView extraText = (TextView) bindings[12];
            TextView titleText = (TextView) bindings[3];
            TextView subtitleText = (TextView) bindings[5];
            ImageView playPauseButton = (ImageView) bindings[7];
            ConstraintLayout contentLayout = (ConstraintLayout) bindings[9];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            Space space = (Space) bindings[2];
            ImageView thumbnailImage = (ImageView) bindings[6];
            DefaultTimeBar timeBar = (DefaultTimeBar) bindings[1];
            Barrier barrier = (Barrier) bindings[4];
            LayoutMiniPlayerControlsBinding binding = new LayoutMiniPlayerControlsBinding(component, view, progressIndicator, loadingIndicator, titleText, subtitleText, playPauseButton, contentLayout, rootLayout,
                thumbnailImage, timeBar);
            binding.dirtyFlags = -1L;
            // Only the root and the time bar have their tags cleared in this case. Clearing the
            // root also removes the layout marker.
            binding.rootLayout.setTag(null);
            binding.timeBar.setTag(null);
            view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for layout_mini_player_controls is invalid. Received: "));
        }
        case  41: {
          if ("layout/layout_player_controller_0".equals(tag)) {
            // Cases 41 through 55 are all constructor-only: each compares one tag string and
            // returns a new binding built from the component and view.
            return new LayoutPlayerControllerBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for layout_player_controller is invalid. Received: "));
        }
        case  42: {
          if ("layout/layout_progress_indicator_0".equals(tag)) {
            return new LayoutProgressIndicatorBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for layout_progress_indicator is invalid. Received: "));
        }
        case  43: {
          if ("layout/layout_skeleton_carousel_0".equals(tag)) {
            return new LayoutSkeletonCarouselBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for layout_skeleton_carousel is invalid. Received: "));
        }
        case  44: {
          if ("layout/layout_skeleton_details_list_audio_0".equals(tag)) {
            return new LayoutSkeletonDetailsListAudioBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for layout_skeleton_details_list_audio is invalid. Received: "));
        }
        case  45: {
          if ("layout/layout_skeleton_details_list_playlist_0".equals(tag)) {
            return new LayoutSkeletonDetailsListPlaylistBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for layout_skeleton_details_list_playlist is invalid. Received: "));
        }
        case  46: {
          if ("layout/layout_skeleton_details_list_video_0".equals(tag)) {
            return new LayoutSkeletonDetailsListVideoBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for layout_skeleton_details_list_video is invalid. Received: "));
        }
        case  47: {
          if ("layout/layout_skeleton_feed_item_details_0".equals(tag)) {
            return new LayoutSkeletonFeedItemDetailsBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for layout_skeleton_feed_item_details is invalid. Received: "));
        }
        case  48: {
          if ("layout/layout_skeleton_library_0".equals(tag)) {
            return new LayoutSkeletonLibraryBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for layout_skeleton_library is invalid. Received: "));
        }
        case  49: {
          if ("layout/layout_skeleton_page_carousel_0".equals(tag)) {
            return new LayoutSkeletonPageCarouselBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for layout_skeleton_page_carousel is invalid. Received: "));
        }
        case  50: {
          if ("layout/layout_skeleton_page_details_0".equals(tag)) {
            return new LayoutSkeletonPageDetailsBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for layout_skeleton_page_details is invalid. Received: "));
        }
        case  51: {
          if ("layout/layout_skeleton_page_list_0".equals(tag)) {
            return new LayoutSkeletonPageListBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for layout_skeleton_page_list is invalid. Received: "));
        }
        case  52: {
          if ("layout/layout_skeleton_page_video_list_0".equals(tag)) {
            return new LayoutSkeletonPageVideoListBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for layout_skeleton_page_video_list is invalid. Received: "));
        }
        case  53: {
          if ("layout/layout_skeleton_player_details_list_0".equals(tag)) {
            return new LayoutSkeletonPlayerDetailsListBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for layout_skeleton_player_details_list is invalid. Received: "));
        }
        case  54: {
          if ("layout/layout_skeleton_search_results_0".equals(tag)) {
            return new LayoutSkeletonSearchResultsBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for layout_skeleton_search_results is invalid. Received: "));
        }
        case  55: {
          if ("layout/layout_skeleton_video_carousel_0".equals(tag)) {
            return new LayoutSkeletonVideoCarouselBinding(component, view);
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for layout_skeleton_video_carousel is invalid. Received: "));
        }
        case  56: {
          if ("layout/search_filter_recycler_view_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, SearchFilterRecyclerViewBinding.viewsWithIds);
            RecyclerView recyclerView = (RecyclerView) bindings[1];
            // Two slots, with the RecyclerView at 1, but as in the skeleton items the constructor
            // takes 0, the view and the component. The root at index 0 is cast to FrameLayout for
            // tag clearing.
            SearchFilterRecyclerViewBinding binding = new SearchFilterRecyclerViewBinding(0, view, component);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(MetaFormatter.concat(tag, "The tag for search_filter_recycler_view is invalid. Received: "));
        }
      }
    }
    // Reached only when layoutIdToIndex has no entry for layoutId, because every case above
    // returns or throws.
    return null;
  }

  /**
   * Handles layouts with several root views. An empty array returns null. For a known layout id
   * the first view must have a tag, or RuntimeException is thrown. Every path that does not throw
   * returns null. Example: for R.layout.item_error with two views whose first is tagged, the
   * lookup gives 17 and the method returns null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] is never read from an empty array. An empty array returns
    // null even for a known layout.
    if(views.length == 0) {
      return null;
    }
    // Same table lookup as the single-view method. 0 means the layout is unknown, and then no view
    // is read.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to a layout id through the LayoutIds.keys map. A null
   * tag, or a tag with no entry in that map, yields 0. The value is cast to Integer, so a value of
   * any other type stored under the key throws ClassCastException.
   */
  @Override
  public final int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    // Unboxing waits for the null check that follows, so a missing key returns 0 instead of
    // throwing NullPointerException.
    Integer tmpVal = (Integer) LayoutIds.keys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
