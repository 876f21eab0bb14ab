/*
 * Holds the display and navigation settings for one program type: colors, images, titles, layout,
 * themes, flags, and per-specialty hero items and playlist orders. Most properties have their
 * getter and setter annotated with x_2 carrying a key from Fields, and a few keys differ from the
 * property name, such as programType with "shortname". The no-argument constructor fills every
 * property with an empty or neutral value. Lookup helpers never fail on missing data: they return
 * null, a default theme or REGULAR.
 */
package com.lansano.rap.em.app.api.entities

import bk.j_2
import bk.w_2
import bk.x_2

@w_2
data class ProgramTypeConfigData(
        @get:x_2(ProgramTypeConfigData.Fields.ALT_COLOR)
        @set:x_2(ProgramTypeConfigData.Fields.ALT_COLOR)
        var altColor: String,
        @get:x_2(ProgramTypeConfigData.Fields.BACKGROUND_IMAGE)
        @set:x_2(ProgramTypeConfigData.Fields.BACKGROUND_IMAGE)
        var backgroundImage: String,
        @get:x_2(ProgramTypeConfigData.Fields.BACKGROUND_IMAGE_SVG)
        @set:x_2(ProgramTypeConfigData.Fields.BACKGROUND_IMAGE_SVG)
        var backgroundImageSvg: String,
        var description: String,
        @get:x_2(ProgramTypeConfigData.Fields.ELASTICSEARCH_ID)
        @set:x_2(ProgramTypeConfigData.Fields.ELASTICSEARCH_ID)
        var elasticSearchId: Long?,
        var hero: Map<String, EpisodePlaylistItem>?,
        @get:x_2(ProgramTypeConfigData.Fields.HIGHLIGHT_COLOR)
        @set:x_2(ProgramTypeConfigData.Fields.HIGHLIGHT_COLOR)
        var highlightColor: String,
        @get:x_2(ProgramTypeConfigData.Fields.ICON_SVG)
        @set:x_2(ProgramTypeConfigData.Fields.ICON_SVG)
        var iconSVG: String?,
        @get:x_2(ProgramTypeConfigData.Fields.ICON_AUTO_PNG)
        @set:x_2(ProgramTypeConfigData.Fields.ICON_AUTO_PNG)
        var iconAutoPNG: String?,
        var layout: String,
        var logo: String,
        @get:x_2(ProgramTypeConfigData.Fields.LOGO_SVG)
        @set:x_2(ProgramTypeConfigData.Fields.LOGO_SVG)
        var logoSVG: String,
        @get:x_2(ProgramTypeConfigData.Fields.MAIN_COLOR)
        @set:x_2(ProgramTypeConfigData.Fields.MAIN_COLOR)
        var mainColor: String,
        @get:x_2(ProgramTypeConfigData.Fields.SERIES_COLOR)
        @set:x_2(ProgramTypeConfigData.Fields.SERIES_COLOR)
        var seriesColor: String,
        @get:x_2(ProgramTypeConfigData.Fields.SHORT_TITLE)
        @set:x_2(ProgramTypeConfigData.Fields.SHORT_TITLE)
        var shortTitle: String,
        @get:x_2(ProgramTypeConfigData.Fields.ALTERNATE_TITLE)
        @set:x_2(ProgramTypeConfigData.Fields.ALTERNATE_TITLE)
        var alternateTitle: String,
        @get:x_2(ProgramTypeConfigData.Fields.PROGRAM_TYPE)
        @set:x_2(ProgramTypeConfigData.Fields.PROGRAM_TYPE)
        var programType: String,
        var themes: List<AppUiTheme>,
        var title: String,
        @get:x_2(ProgramTypeConfigData.Fields.PLAYLIST_DISPLAY_ORDER)
        @set:x_2(ProgramTypeConfigData.Fields.PLAYLIST_DISPLAY_ORDER)
        var playlistDisplayOrder: Map<String, List<Long>>?,
        @get:x_2(ProgramTypeConfigData.Fields.INCLUDE_IN_ALL_EPISODES)
        @set:x_2(ProgramTypeConfigData.Fields.INCLUDE_IN_ALL_EPISODES)
        var includeInAllEpisodes: Boolean,
        @get:x_2(ProgramTypeConfigData.Fields.CONTAINS_PROGRAM_TYPES)
        @set:x_2(ProgramTypeConfigData.Fields.CONTAINS_PROGRAM_TYPES)
        var containsProgramTypes: List<String>,
        @get:x_2(ProgramTypeConfigData.Fields.IS_HOME_NAVIGATION_VISIBLE)
        @set:x_2(ProgramTypeConfigData.Fields.IS_HOME_NAVIGATION_VISIBLE)
        var isHomeNavigationVisible: Boolean,
        @get:x_2(ProgramTypeConfigData.Fields.PUBLICATION_FREQUENCY)
        @set:x_2(ProgramTypeConfigData.Fields.PUBLICATION_FREQUENCY)
        var publicationFrequency: String,
        @get:x_2(ProgramTypeConfigData.Fields.ASSISTANT_PROGRAM_TYPE_VARIANTS)
        @set:x_2(ProgramTypeConfigData.Fields.ASSISTANT_PROGRAM_TYPE_VARIANTS)
        var assistantProgramTypeVariants: List<String>,
        @get:x_2(ProgramTypeConfigData.Fields.DEEPLINK_ALIASES)
        @set:x_2(ProgramTypeConfigData.Fields.DEEPLINK_ALIASES)
        var deeplinkAliases: List<String>,
        @get:x_2(ProgramTypeConfigData.Fields.HEADER_STYLE)
        @set:x_2(ProgramTypeConfigData.Fields.HEADER_STYLE)
        var headerStyle: String
) {

    // Fixed string values for layouts, UI modes, header styles and special program types, kept
    // beside the raw String properties they are compared with.
    object Constants {
        const val PLAYLIST_PROGRAM_TYPE = "playlist"
        const val DAILY_DOSE_SHORTNAME = "dailydose"
        const val UNKNOWN_PROGRAM_TYPE = "unknown_program_type"
        const val UI_MODE_LIGHT = "lightMode"
        const val UI_MODE_DARK = "darkMode"
        const val LAYOUT_CAROUSEL = "carousel"
        const val LAYOUT_LIST = "list"
        const val FEATURED_CONTENT = "featured"
        const val VIDEO_TYPE = "hd"
        const val WHITE_MAIN_COLOR = "#FFFFFFFF"
        const val HEADER_STYLE_NAME_LOGO_RIGHT_SIDER = "name-logo-right-side"
        const val HEADER_STYLE_LOGO_TOP_LEFT = "logo-top-left"
    }

    enum class MediaType {
        AUDIO, VIDEO
    }

    // Typed view of the raw publicationFrequency string, which stays a plain String on the class
    // and goes through fromType to become one of these values.
    enum class PublicationFrequency(val type: String) {
        OCCASIONAL("occasional"),
        REGULAR("regular");

        companion object {
            /**
             * Exact, case-sensitive match on type, with REGULAR as the fallback. For example,
             * "occasional" gives OCCASIONAL, while "Occasional", "" (the no-arg default) or null
             * all give REGULAR.
             */
            fun fromType(type: String?): PublicationFrequency {
                return PublicationFrequency.entries.find { it.type == type } ?: REGULAR
            }
        }
    }


    // Keys used in the x_2 annotations. Some differ from their property names: PROGRAM_TYPE is
    // "shortname" and INCLUDE_IN_ALL_EPISODES is "include_in_all_type", so renaming a property
    // does not change its key.
    object Fields {
        const val ALT_COLOR = "alt_color"
        const val BACKGROUND_IMAGE = "background_image"
        const val BACKGROUND_IMAGE_SVG = "background_image_svg"
        const val DESCRIPTION = "description"
        const val ELASTICSEARCH_ID = "elasticsearch_id"
        const val HERO = "hero"
        const val HIGHLIGHT_COLOR = "highlight_color"
        const val ICON_SVG = "icon_svg"
        const val ICON_AUTO_PNG = "icon_auto_png"
        const val LOGO_SVG = "logo_svg"
        const val MAIN_COLOR = "main_color"
        const val STATUS_BAR_COLOR = "status_bar_color"
        const val SHORT_TITLE = "short_title"
        const val ALTERNATE_TITLE = "alternate_title"
        const val PROGRAM_TYPE = "shortname"
        const val TITLE = "title"
        const val SERIES_COLOR = "series_color"
        const val PLAYLIST_DISPLAY_ORDER = "playlist_display_order"
        const val INCLUDE_IN_ALL_EPISODES = "include_in_all_type"
        const val CONTAINS_PROGRAM_TYPES = "contains_program_types"
        const val IS_HOME_NAVIGATION_VISIBLE = "is_home_navigation_visible"
        const val PUBLICATION_FREQUENCY = "publication_frequency"
        const val ASSISTANT_PROGRAM_TYPE_VARIANTS = "assistant_program_type_variants"
        const val DEEPLINK_ALIASES = "deeplink_aliases"
        const val HEADER_STYLE = "header_style"
    }


    // Declared in the class body, not the primary constructor, so it is left out of the generated
    // equals, hashCode, toString and componentN. Because copy() calls the primary constructor,
    // every copy starts again at AUDIO. The setter is private, so setMediaType is the only way to
    // change it.
    @get:j_2
    var mediaType = MediaType.AUDIO
        private set

    // Depends only on elasticSearchId being non-null. Any value counts, 0 included. An instance
    // built with the no-arg constructor is not searchable.
    @j_2
    fun isSearchable() = elasticSearchId != null

    // Changes this instance in place and returns it, so the call can be chained right after
    // construction.
    fun setMediaType(mediaType: MediaType): ProgramTypeConfigData {
        this.mediaType = mediaType
        return this
    }

    // Defaults for every constructor property: empty strings, empty lists, false, and null for
    // elasticSearchId, hero, iconSVG and playlistDisplayOrder. iconAutoPNG starts as "" rather
    // than null.
    constructor() : this(
            altColor = "",
            backgroundImage = "",
            backgroundImageSvg = "",
            description = "",
            elasticSearchId = null,
            hero = null,
            highlightColor = "",
            iconSVG = null,
            iconAutoPNG = "",
            layout = "",
            logo = "",
            logoSVG = "",
            mainColor = "",
            seriesColor = "",
            shortTitle = "",
            alternateTitle = "",
            programType = "",
            themes = listOf(),
            title = "",
            playlistDisplayOrder = null,
            includeInAllEpisodes = false,
            containsProgramTypes = listOf(),
            isHomeNavigationVisible = false,
            publicationFrequency = "",
            assistantProgramTypeVariants = listOf(),
            deeplinkAliases = listOf(),
            headerStyle = ""
    )

    // Returns null when hero is absent or has no entry for the given specialty, so callers must
    // handle both cases the same way.
    fun heroForSpecialty(specialty: String?) = hero?.get(specialty)
    // Gives null when there is no order map or no entry for this specialty. An empty list is
    // returned as it stands.
    fun playlistOrderForSpecialty(specialty: String) = playlistDisplayOrder?.get(specialty)

    // Returns the first theme whose themeShortname equals uiMode, matched exactly. If none
    // matches, for example when themes is empty, it builds a new default AppUiTheme, so the result
    // is never null. That fallback is not added to themes, so changes made to it are not kept.
    fun getUiThemeFromConfig(uiMode: String): AppUiTheme {
        return themes.find { it.themeShortname == uiMode }
                ?: AppUiTheme()
    }
}
