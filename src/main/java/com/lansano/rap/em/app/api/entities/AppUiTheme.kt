/*
 * Maps a stored UI theme document in Firestore onto a mutable Kotlin data class whose properties
 * hold color values, image strings and a theme short name. Each property carries the PropertyName
 * annotation on both its getter and its setter, with a key from the nested Fields object, so
 * Firestore reads and writes the snake_case keys instead of the Kotlin property names.
 * IgnoreExtraProperties lets a document hold keys that match no property without failing the
 * mapping. Firestore builds an instance through the no-arg constructor and then calls a setter for
 * each key present, so any key missing from the document keeps its empty-string default.
 */
package com.lansano.rap.em.app.api.entities

import com.google.firebase.firestore.IgnoreExtraProperties as Serializable2
import com.google.firebase.firestore.PropertyName as SerializedName
import java.lang.Deprecated

/**
 * Model for EM UI theme.
 *
 */
@Serializable2
data class AppUiTheme(

        @get:SerializedName(AppUiTheme.Fields.EPISODE_LIST_SELECTED_TAB_FOREGROUND_COLOR_ANDROID)
        @set:SerializedName(AppUiTheme.Fields.EPISODE_LIST_SELECTED_TAB_FOREGROUND_COLOR_ANDROID)
        var episodesSelectedTabForegroundColor: String,

        @get:SerializedName(AppUiTheme.Fields.EPISODE_LIST_SELECTED_TAB_BAR_COLOR)
        @set:SerializedName(AppUiTheme.Fields.EPISODE_LIST_SELECTED_TAB_BAR_COLOR)
        var episodesSelectedTabBarColor: String,

        @get:SerializedName(AppUiTheme.Fields.EPISODE_LIST_DESCRIPTION_COLOR)
        @set:SerializedName(AppUiTheme.Fields.EPISODE_LIST_DESCRIPTION_COLOR)
        var episodesDescriptionColor: String,

        @get:SerializedName(AppUiTheme.Fields.EPISODE_LIST_HEADER_BACKGROUND_COLOR)
        @set:SerializedName(AppUiTheme.Fields.EPISODE_LIST_HEADER_BACKGROUND_COLOR)
        var episodesHeaderBackgroundColor: String,

        @get:SerializedName(AppUiTheme.Fields.EPISODE_LIST_HEADER_BACKGROUND_GRADIENT_START)
        @set:SerializedName(AppUiTheme.Fields.EPISODE_LIST_HEADER_BACKGROUND_GRADIENT_START)
        var episodesHeaderBackgroundGradientStart: String,

        @get:SerializedName(AppUiTheme.Fields.EPISODE_LIST_HEADER_BACKGROUND_GRADIENT_END)
        @set:SerializedName(AppUiTheme.Fields.EPISODE_LIST_HEADER_BACKGROUND_GRADIENT_END)
        var episodesHeaderBackgroundGradientEnd: String,

        @get:SerializedName(AppUiTheme.Fields.EPISODE_LIST_HEADER_BACKGROUND_COLLAPSED_COLOR)
        @set:SerializedName(AppUiTheme.Fields.EPISODE_LIST_HEADER_BACKGROUND_COLLAPSED_COLOR)
        var episodesHeaderBackgroundCollapsedColor: String,

        @get:SerializedName(AppUiTheme.Fields.EPISODE_LIST_HEADER_TITLE_COLOR)
        @set:SerializedName(AppUiTheme.Fields.EPISODE_LIST_HEADER_TITLE_COLOR)
        var episodesHeaderTitleColor: String?,

        @get:SerializedName(AppUiTheme.Fields.EPISODE_LIST_HERO_BUTTON_TEXT_COLOR)
        @set:SerializedName(AppUiTheme.Fields.EPISODE_LIST_HERO_BUTTON_TEXT_COLOR)
        var episodesFeatureHeroButtonTextColor: String?,

        @get:SerializedName(AppUiTheme.Fields.EPISODE_LIST_HERO_FEATURE_TEXT_COLOR)
        @set:SerializedName(AppUiTheme.Fields.EPISODE_LIST_HERO_FEATURE_TEXT_COLOR)
        var episodesFeatureHeroFeatureTextColor: String?,

        @get:SerializedName(AppUiTheme.Fields.EPISODE_LIST_PLAYLIST_HEADER_COLOR)
        @set:SerializedName(AppUiTheme.Fields.EPISODE_LIST_PLAYLIST_HEADER_COLOR)
        var episodesPlaylistHeaderColor: String,

        @get:SerializedName(AppUiTheme.Fields.EPISODE_LIST_ITEM_BRAND_TAG_COLOR)
        @set:SerializedName(AppUiTheme.Fields.EPISODE_LIST_ITEM_BRAND_TAG_COLOR)
        var episodesItemBrandTagColor: String,

        @get:SerializedName(AppUiTheme.Fields.EPISODE_LIST_ITEM_BRAND_TAG_TEXT_COLOR)
        @set:SerializedName(AppUiTheme.Fields.EPISODE_LIST_ITEM_BRAND_TAG_TEXT_COLOR)
        var episodesItemBrandTagTextColor: String,

        @get:SerializedName(AppUiTheme.Fields.EPISODE_LIST_ITEM_BRAND_TAG_OUTLINE)
        @set:SerializedName(AppUiTheme.Fields.EPISODE_LIST_ITEM_BRAND_TAG_OUTLINE)
        var episodesItemBrandTagBorderColor: String,

        @get:SerializedName(AppUiTheme.Fields.EPISODE_LIST_TAB_ICON_SVG)
        @set:SerializedName(AppUiTheme.Fields.EPISODE_LIST_TAB_ICON_SVG)
        var episodesTabIcon: String?,

        @get:SerializedName(AppUiTheme.Fields.EPISODE_LIST_HEADER_LOGO_SVG)
        @set:SerializedName(AppUiTheme.Fields.EPISODE_LIST_HEADER_LOGO_SVG)
        var episodesHeaderLogo: String,

        @get:SerializedName(AppUiTheme.Fields.EPISODE_LIST_HEADER_BACKGROUND_IMAGE_SVG)
        @set:SerializedName(AppUiTheme.Fields.EPISODE_LIST_HEADER_BACKGROUND_IMAGE_SVG)
        var episodesHeaderBackgroundImage: String,

        @get:SerializedName(AppUiTheme.Fields.PLAYLIST_DETAILS_HEADER_COLOR)
        @set:SerializedName(AppUiTheme.Fields.PLAYLIST_DETAILS_HEADER_COLOR)
        var playlistDetailsHeaderColor: String,

        @get:SerializedName(AppUiTheme.Fields.PLAYLIST_DETAILS_HEADER_COLLAPSED_COLOR)
        @set:SerializedName(AppUiTheme.Fields.PLAYLIST_DETAILS_HEADER_COLLAPSED_COLOR)
        var playlistDetailsHeaderCollapsedColor: String,

        @Deprecated
        @get:SerializedName(AppUiTheme.Fields.FEED_ITEM_DETAILS_TYPE_SHORTNAME_TEXT_COLOR)
        @set:SerializedName(AppUiTheme.Fields.FEED_ITEM_DETAILS_TYPE_SHORTNAME_TEXT_COLOR)
        var feedItemDetailsTypeShortnameTextColor: String,

        @get:SerializedName(AppUiTheme.Fields.HEADER_ACCESSORY_COLOR)
        @set:SerializedName(AppUiTheme.Fields.HEADER_ACCESSORY_COLOR)
        var headerAccessoryColor: String?,

        @get:SerializedName(AppUiTheme.Fields.PLAYLIST_DETAILS_HEADER_BACKGROUND_IMAGE_SVG)
        @set:SerializedName(AppUiTheme.Fields.PLAYLIST_DETAILS_HEADER_BACKGROUND_IMAGE_SVG)
        var playlistDetailsHeaderBackgroundImage: String,

        @get:SerializedName(AppUiTheme.Fields.THEME_SHORTNAME)
        @set:SerializedName(AppUiTheme.Fields.THEME_SHORTNAME)
        var themeShortname: String) {
    // no-arg constructor with empty default values
    constructor() : this("", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "")

    /** Serialized field names. */
    object Fields {
        const val STATUS_BAR_COLOR = "status_bar_color"

        // These are const vals because annotation arguments must be compile-time constants. This
        // key carries an Android suffix, so the selected-tab foreground color is read from a
        // platform-specific key, while the tab bar color below uses a plain one.
        const val EPISODE_LIST_SELECTED_TAB_FOREGROUND_COLOR_ANDROID =
                "episode_list_selected_tab_foreground_color_android"
        const val EPISODE_LIST_SELECTED_TAB_BAR_COLOR =
                "episode_list_selected_tab_bar_color"
        const val EPISODE_LIST_DESCRIPTION_COLOR = "episode_list_description_color"
        // The episode list header background has four separate keys: this plain color, a gradient
        // start, a gradient end and a collapsed color. Each maps to its own String, and nothing
        // here checks that they agree or that any of them is filled.
        const val EPISODE_LIST_HEADER_BACKGROUND_COLOR = "episode_list_header_background_color"
        const val EPISODE_LIST_HEADER_BACKGROUND_GRADIENT_START = "episode_list_header_background_gradient_start"
        const val EPISODE_LIST_HEADER_BACKGROUND_GRADIENT_END = "episode_list_header_background_gradient_end"
        const val EPISODE_LIST_HEADER_BACKGROUND_COLLAPSED_COLOR =
                "episode_list_header_background_collapsed_color"
        // The title, hero button and hero feature keys feed nullable properties, so a stored null
        // is accepted for them. When one of these keys is absent, the property stays the empty
        // string from the no-arg constructor, not null.
        const val EPISODE_LIST_HEADER_TITLE_COLOR = "episode_list_header_title_color"
        const val EPISODE_LIST_HERO_BUTTON_TEXT_COLOR = "episode_list_hero_button_text_color"
        const val EPISODE_LIST_HERO_FEATURE_TEXT_COLOR = "episode_list_hero_feature_text_color"
        // This key is the playlist header color within the episode list. It is distinct from the
        // playlist details header key further down, and each is stored and read on its own.
        const val EPISODE_LIST_PLAYLIST_HEADER_COLOR =
                "episode_list_playlist_header_color"
        // The three brand tag keys cover fill, text and outline. The outline key is mapped to the
        // property episodesItemBrandTagBorderColor, so the key name and the property name differ.
        const val EPISODE_LIST_ITEM_BRAND_TAG_COLOR = "episode_list_item_brand_tag_color"
        const val EPISODE_LIST_ITEM_BRAND_TAG_TEXT_COLOR = "episode_list_item_brand_tag_text_color"
        const val EPISODE_LIST_ITEM_BRAND_TAG_OUTLINE = "episode_list_item_brand_tag_outline"
        // The tab icon, header logo and background image keys are typed as plain Strings, so
        // whatever text is stored under them passes through unparsed. Only the tab icon property
        // is nullable.
        const val EPISODE_LIST_TAB_ICON_SVG = "episode_list_tab_icon_svg"
        const val EPISODE_LIST_HEADER_LOGO_SVG = "episode_list_header_logo_svg"
        const val EPISODE_LIST_HEADER_BACKGROUND_IMAGE_SVG = "episode_list_header_background_image_svg"
        // The playlist details header has an expanded color and a collapsed color under separate
        // keys, plus a background image key kept apart from them at the end of the list.
        const val PLAYLIST_DETAILS_HEADER_COLOR = "playlist_details_header_color"
        const val PLAYLIST_DETAILS_HEADER_COLLAPSED_COLOR = "playlist_details_header_collapsed_color"
        // The Kotlin constant name starts with FEED_ITEM, but the stored key starts with
        // episode_details. The property feedItemDetailsTypeShortnameTextColor is therefore read
        // from and written to the episode_details key.
        const val FEED_ITEM_DETAILS_TYPE_SHORTNAME_TEXT_COLOR = "episode_details_type_shortname_text_color"
        // This key has no screen prefix and feeds the nullable headerAccessoryColor property. An
        // absent key leaves the property as the empty string.
        const val HEADER_ACCESSORY_COLOR = "header_accessory_color"
        const val PLAYLIST_DETAILS_HEADER_BACKGROUND_IMAGE_SVG = "playlist_details_header_background_image_svg"

        // Unlike every other key, this one is the bare word "shortname" with no screen or element
        // prefix. It fills themeShortname, which starts as an empty string when the document lacks
        // the key.
        const val THEME_SHORTNAME = "shortname"
    }
}
