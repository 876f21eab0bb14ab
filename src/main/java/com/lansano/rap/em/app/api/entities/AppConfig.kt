/*
 * Holds the remote app configuration that Firestore maps onto this class, using the property names
 * given in the annotations. The audio and video config lists are the source for every derived
 * view: program type lists, per-type maps, alias and containment maps, theme maps and orderings.
 * Getters marked Exclude are kept out of Firestore reads and writes. Most lookups go through
 * configsByProgramType, which merges the two cached per-media maps. getProgramTypeConfig first
 * resolves a deeplink alias to its program type.
 */
package com.lansano.rap.em.app.api.entities

import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName as SerializedName

/**
 * App config data containing audio/video config and other general app config data
 *
 * audioConfig - A list of audio program type data
 * videoConfig  - A list of video program type data
 * extras - A list of DisplayedNames
 * editions - A list of DisplayedNames
 * tabOrder - A list of configs, which associate a specialty with the
 * order of its programTypes.
 * androidAutoOrder - A list of programTypes, which are ordered for Android Auto
 */
data class AppConfig(

    @get:SerializedName(Fields.AUDIO_CONFIG)
    @set:SerializedName(Fields.AUDIO_CONFIG)
    var audioConfig: List<ProgramTypeConfigData>,

    @get:SerializedName(Fields.VIDEO_CONFIG)
    @set:SerializedName(Fields.VIDEO_CONFIG)
    var videoConfig: List<ProgramTypeConfigData>,

    @get:SerializedName("tab_order")
    @set:SerializedName("tab_order")
    var tabOrder: List<TabOrder>,

    @get:SerializedName(Fields.ANDROID_AUTO_ORDER)
    @set:SerializedName(Fields.ANDROID_AUTO_ORDER)
    var androidAutoOrder: List<String>,

    var editions: List<DisplayedName>,

    var extras: List<DisplayedName>,

    var version: String
) {
    /**
     * Firestore needs a no-argument constructor to build the object before it sets the fields, so
     * every list starts empty and the version is blank.
     */
    @Suppress("CanBeVal")
    constructor() : this(
        emptyList(),
        emptyList(),
        emptyList(),
        emptyList(),
        emptyList(),
        emptyList(),
        ""
    )

    val audioConfigsByHomeNavigationVisibility: List<ProgramTypeConfigData>
        get() = audioConfig.filter { it.isHomeNavigationVisible }

    /**
     * Audio types come before video types, and a type listed in both lists appears twice.
     */
    @get:Exclude
    val programTypes: List<String>
        get() = audioConfig.map { it.programType } + videoConfig.map { it.programType }

    @get:Exclude
    val allConfigs: List<ProgramTypeConfigData>
        get() = audioConfig + videoConfig

    @get:Exclude
    val associatedProgramTypes: Map<String, List<String>>
        get() = allConfigs.associateBy({ it.programType }, { it.containsProgramTypes })

    // Built lazily from audioConfig when no map has been set yet
    @get:Exclude
    @set:Exclude
    var audioConfigMap: Map<String, ProgramTypeConfigData>
        get() {
            if (audioConfigMapInternal.isEmpty()) {
                // Setting an empty map makes the next read rebuild it from audioConfig. When
                // program types repeat, associateBy keeps the last config.
                audioConfigMapInternal = audioConfig.associateBy { it.programType }
            }
            return audioConfigMapInternal
        }
        set(value) {
            audioConfigMapInternal = value
        }

    private var audioConfigMapInternal: Map<String, ProgramTypeConfigData> = emptyMap()

    // Built lazily from videoConfig when no map has been set yet
    @get:Exclude
    @set:Exclude
    var videoConfigMap: Map<String, ProgramTypeConfigData>
        get() {
            if (videoConfigMapInternal.isEmpty()) {
                videoConfigMapInternal = videoConfig.associateBy { it.programType }
            }
            return videoConfigMapInternal
        }
        set(value) {
            videoConfigMapInternal = value
        }

    private var videoConfigMapInternal: Map<String, ProgramTypeConfigData> = emptyMap()

    /**
     * When a key is in both maps the video config wins, because the right side of plus overrides
     * the left.
     */
    @get:Exclude
    val configsByProgramType: Map<String, ProgramTypeConfigData>
        get() = audioConfigMap + videoConfigMap

    /**
     * An alias resolves first, so with alias "n" for "news", a lookup of "n" finds the "news"
     * config. A name with no alias is looked up as given.
     */
    fun getProgramTypeConfig(programType: String?): ProgramTypeConfigData? =
        configsByProgramType[programTypesByAlias[programType] ?: programType]

    fun enabledTabOrderForSpecialty(specialty: String): List<String>? {
        // Only audio configs visible in home navigation count, so video types and hidden types are
        // dropped while the specialty's order is kept. Null means the specialty has no tab order.
        val enabledConfigs = audioConfig.filter { it.isHomeNavigationVisible }.map { it.programType }
        return tabOrderForSpecialty(specialty)?.filter { enabledConfigs.contains(it) }
    }

    fun getUiThemeFromConfig(uiMode: String, programType: String): AppUiTheme {
        // Takes the first config with this program type and its first theme matching uiMode; if
        // either is missing it returns a default AppUiTheme.
        return allConfigs.firstOrNull { it.programType == programType }
            ?.themes?.firstOrNull { it.themeShortname == uiMode } ?: AppUiTheme()
    }

    fun getUiThemeMapFromConfig(uiMode: String): Map<String, AppUiTheme> =
        mutableMapOf<String, AppUiTheme>().apply {
            audioConfigMap
                .forEach { (_, config) ->
                    config.themes.filter { it.themeShortname == uiMode }
                        .forEach {
                            put(config.programType, it)
                        }
                }

            // Video themes are put after audio ones, so they replace an audio theme for the same
            // program type. Within one config, the last matching theme wins.
            videoConfigMap
                .forEach { (_, config) ->
                    config.themes.filter { it.themeShortname == uiMode }
                        .forEach {
                            put(config.programType, it)
                        }
                }
        }

    @get:Exclude
    val programTypesByAlias: Map<String, String>
        get() = (audioConfig + videoConfig)
            .filterNot {
                it.deeplinkAliases.isEmpty()
            }
            .flatMap { config ->
                config.deeplinkAliases.map { alias ->
                    alias to config.programType
                }
            }
            .toMap()

    // Looks through all configs' assistantProgramTypeVariants, ignoring case
    fun getAssistantProgramType(matcher: String): String {
        // Returns the matching variant in its stored casing, not the config's program type, and
        // returns "" when nothing matches.
        return configsByProgramType.values.flatMap { config ->
            config.assistantProgramTypeVariants
        }.find { variant ->
            variant.lowercase() == matcher.lowercase()
        } ?: ""
    }

    /**
     * Spaces become \s so they match any whitespace; variants "top news" and "sport" give
     * (top\snews|sport).
     */
    fun getAssistantProgramTypeRegex() = configsByProgramType.values.flatMap { config ->
        config.assistantProgramTypeVariants
    }.joinToString("|", "(", ")") { it.replace(" ", "\\s") }.toRegex()

    @get:Exclude
    val containedInProgramConfigs: Map<String, List<String>>
        get() {
            val result = mutableMapOf<String, MutableList<String>>()
            // Inverts associatedProgramTypes, so {"a": ["x","y"], "b": ["x"]} gives {"x":
            // ["a","b"], "y": ["a"]}.
            for ((key, value) in this@AppConfig.associatedProgramTypes) {
                for (programType in value) {
                    if (!result.containsKey(programType)) {
                        result[programType] = mutableListOf()
                    }
                    result[programType]?.add(key)
                }
            }

            return result
        }

    val configsOrderedByAndroidAuto: List<ProgramTypeConfigData>
        get() {
            return configsByProgramType.values.let { configs ->
                configs.sortedBy {
                    // Types missing from androidAutoOrder get the config count as their key, so
                    // they sort after the listed ones. With order ["b","a"] and configs a, b, c,
                    // the result is b, a, c. The sort is stable, so unlisted types keep their map
                    // order.
                    androidAutoOrder.indexOf(it.programType).takeIf { it != -1 }
                        ?: configsByProgramType.values.size
                }
            }
        }

    /**
     * Returns the tab order configured for the given specialty,
     * or null if no tab order exists for it.
     */
    fun tabOrderForSpecialty(specialty: String) = tabOrder.find { it.specialty == specialty }?.tabOrder

    fun defaultProgramType(specialty: String): String {
        // Falls back to the fixed name when the specialty has no tab order or none of its entries
        // is enabled.
        return enabledTabOrderForSpecialty(specialty)?.firstOrNull() ?: "unknown_program_type"
    }

    fun isValidProgramType(programType: String?) = getProgramTypeConfig(programType) != null
    /**
     * Unlike isValidProgramType, this and isVideoProgramType look the name up directly, without
     * alias resolution. Both return false for null or unknown names.
     */
    fun isAudioProgramType(programType: String?) = configsByProgramType[programType]?.isAudio() ?: false
    fun isVideoProgramType(programType: String?) = configsByProgramType[programType]?.isVideo() ?: false

    /**
     * Keys under which Firestore stores these lists.
     */
    object Fields {
        const val VIDEO_CONFIG = "video"
        const val AUDIO_CONFIG = "episodeTypes"
        const val ANDROID_AUTO_ORDER = "android_auto_order"
    }
}
