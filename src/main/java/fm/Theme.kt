/*
 * Gives lowered Kotlin code the app's custom colour palette under short names. b_2 names the
 * CustomColors type, and c_2.a reads the palette current at the composer's position. The
 * single-letter extension properties each read one slot of a palette as a packed Long colour. A
 * caller fetches the palette once through c_2.a and then picks slots by letter; the properties
 * only forward and hold no state of their own.
 */
package fm

import androidx.compose.runtime.Composer
import app.theme.CustomColors
import app.theme.CustomColorsDefaults

/** The app's CustomColors under its R8 name. */
typealias b_2 = CustomColors

/** CustomColorsDefaults under its R8 name. */
object c_2 {
    /** currentCustomColors(composer) */
    @JvmStatic fun a(composer: Composer): CustomColors = CustomColorsDefaults.currentCustomColors(composer)
}

// CustomColors' slots under their R8 names (declaration order: a-z, then A-V), for Kotlin files that import them.
val CustomColors.a: Long get() = textHeading
/**
 * Each property is a getter with no backing field, so it reads the slot afresh on every access
 * from whatever palette object it is called on.
 */
val CustomColors.b: Long get() = textSubHeading
val CustomColors.c: Long get() = textParagraph
val CustomColors.d: Long get() = textPopupMenu
val CustomColors.e: Long get() = textToolbar
val CustomColors.f: Long get() = textHint
val CustomColors.g: Long get() = textLabel
val CustomColors.h: Long get() = textTab
val CustomColors.i: Long get() = profileMenuText
val CustomColors.j: Long get() = subscriptionDialogTitleText
val CustomColors.k: Long get() = subscriptionDialogDescriptionText
val CustomColors.l: Long get() = playerImageModalSubtitle
val CustomColors.m: Long get() = dashboardHeadline
val CustomColors.n: Long get() = addToPlaylistDownloadIcon
val CustomColors.o: Long get() = alertDialogSurface
val CustomColors.p: Long get() = addToPlaylistDivider
val CustomColors.q: Long get() = subscriptionBackground
val CustomColors.r: Long get() = profileBannerCategoryLabel
val CustomColors.s: Long get() = profileBannerContentBackground
val CustomColors.t: Long get() = profileBannerBorder
val CustomColors.u: Long get() = profileBannerHeader
val CustomColors.v: Long get() = profileBannerTextColor
val CustomColors.w: Long get() = profileMenuDivider
val CustomColors.x: Long get() = menuSurface
val CustomColors.y: Long get() = menuDivider
val CustomColors.z: Long get() = feedItemDivider
/**
 * From A on, each getter carries a JvmName. A property A and a property a would both compile to a
 * static getter named getA taking a CustomColors, and the JVM rejects that clash. The Upper suffix
 * keeps them apart, so Java callers use getAUpper, not getA.
 */
@get:JvmName("getAUpper") val CustomColors.A: Long get() = playerImageModalSurface
@get:JvmName("getBUpper") val CustomColors.B: Long get() = addToPlaylistIconBackground
@get:JvmName("getCUpper") val CustomColors.C: Long get() = greetingAvatarBorder
@get:JvmName("getDUpper") val CustomColors.D: Long get() = progressBarBackground
@get:JvmName("getEUpper") val CustomColors.E: Long get() = progressBarTrack
@get:JvmName("getFUpper") val CustomColors.F: Long get() = shadowColor
@get:JvmName("getGUpper") val CustomColors.G: Long get() = alternateShadowColor
@get:JvmName("getHUpper") val CustomColors.H: Long get() = cardSurface
@get:JvmName("getIUpper") val CustomColors.I: Long get() = searchBarBackground
@get:JvmName("getJUpper") val CustomColors.J: Long get() = artworkBorder
@get:JvmName("getKUpper") val CustomColors.K: Long get() = headerDivider
@get:JvmName("getLUpper") val CustomColors.L: Long get() = tabsDivider
@get:JvmName("getMUpper") val CustomColors.M: Long get() = disabledComponent
@get:JvmName("getNUpper") val CustomColors.N: Long get() = textFieldBorder
@get:JvmName("getOUpper") val CustomColors.O: Long get() = cmeProviderBackground
@get:JvmName("getPUpper") val CustomColors.P: Long get() = uiAccent
@get:JvmName("getQUpper") val CustomColors.Q: Long get() = sliderTick
@get:JvmName("getRUpper") val CustomColors.R: Long get() = profileArrowRight
@get:JvmName("getSUpper") val CustomColors.S: Long get() = lockIcon
@get:JvmName("getTUpper") val CustomColors.T: Long get() = iconTint
@get:JvmName("getUUpper") val CustomColors.U: Long get() = skeletonShimmer
/**
 * The upper-case run stops at V, so the mapping covers 26 lower-case and 22 upper-case letters, 48
 * slots in all.
 */
@get:JvmName("getVUpper") val CustomColors.V: Long get() = skeletonBackground
