/*
 * Builds the two fixed CustomColors instances, light and dark, in a static initializer that runs
 * once when the class is first used. It also creates the composition local through which a
 * CustomColors reaches composables. Each role value comes from p_2.d with a long argument or p_2.c
 * with an int argument. The locals are then passed positionally to the forty-eight-argument
 * constructor. currentCustomColors reads whatever instance is provided at the call site, and
 * ThemeTextStyles.styledText provides one of the two built here.
 */
package app.theme;

import e2.p_2;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

import androidx.compose.runtime.Composer;

/**
 * Abstract and holding only static members, it is used through the class name rather than through
 * instances.
 */
public abstract class CustomColorsDefaults {
  /**
   * Assigned once in the static block; styledText selects it when its resolved dark flag is false.
   */
  public static final CustomColors lightCustomColors;

  /**
   * Assigned once in the static block; styledText selects it when its resolved dark flag is true.
   */
  public static final CustomColors darkCustomColors;

  /**
   * Being a static local, a change in the provided value recomposes the whole provided subtree
   * instead of only the readers. Its default comes from CustomColorsFactory and is used when no
   * ancestor provides a value.
   */
  public static final StaticProvidableCompositionLocal customColorsLocal;

  /**
   * Returns the value provided nearest above in the composition, or the factory default if there
   * is none. The cast assumes every provided value is a CustomColors; any other type throws
   * ClassCastException here.
   */
  public static final CustomColors currentCustomColors(final Composer composer) {
    return (CustomColors) composer.consume(CustomColorsDefaults.customColorsLocal);
  }

  static {
    // Several light roles share one argument: textHeading, textToolbar, profileMenuText,
    // profileBannerTextColor, profileArrowRight and lockIcon all use the same value in this set.
    long textHeading = p_2.d(4281482059L);
    long textSubHeading = p_2.d(4287271066L);
    long textParagraph = p_2.d(4284376949L);
    long textPopupMenu = p_2.d(4279308831L);
    long textToolbar = p_2.d(4281482059L);
    long textHint = p_2.d(4287271066L);
    long textLabel = p_2.d(4287271066L);
    long textTab = p_2.d(4279308831L);
    long profileMenuText = p_2.d(4281482059L);
    long subscriptionDialogTitleText = p_2.d(4279308831L);
    long subscriptionDialogDescriptionText = p_2.d(4284376949L);
    long playerImageModalSubtitle = p_2.d(4284376949L);
    long dashboardHeadline = p_2.d(4287271066L);
    long addToPlaylistDownloadIcon = p_2.d(4287271066L);
    long alertDialogSurface = p_2.d(4294967295L);
    // Roles built from an int argument use p_2.c; every other light role uses p_2.d with a long
    // argument.
    long addToPlaylistDivider = p_2.c(437326367);
    long subscriptionBackground = p_2.c(450830118);
    long profileBannerCategoryLabel = p_2.d(4287271066L);
    long profileBannerContentBackground = p_2.d(4294967295L);
    long profileBannerBorder = p_2.c(0);
    long profileBannerHeader = p_2.d(4293651437L);
    long profileBannerTextColor = p_2.d(4281482059L);
    long profileMenuDivider = p_2.d(4293651437L);
    long menuSurface = p_2.d(4294967295L);
    long menuDivider = p_2.d(4293651437L);
    long feedItemDivider = p_2.c(439499595);
    long playerImageModalSurface = p_2.d(4294967295L);
    long addToPlaylistIconBackground = p_2.d(4293651437L);
    long greetingAvatarBorder = p_2.d(4294967295L);
    long progressBarBackground = p_2.c(437326367);
    long progressBarTrack = p_2.c(512397466);
    long shadowColor = p_2.c(437326367);
    long alternateShadowColor = p_2.c(437326367);
    long cardSurface = p_2.d(4294967295L);
    long searchBarBackground = p_2.d(4294309363L);
    long artworkBorder = p_2.c(437326367);
    long headerDivider = p_2.c(1058083359);
    long tabsDivider = p_2.c(437326367);
    long disabledComponent = p_2.d(4293651437L);
    long textFieldBorder = p_2.c(437326367);
    long cmeProviderBackground = p_2.d(3220567539L);
    long uiAccent = p_2.d(4279081906L);
    long sliderTick = p_2.d(2148602399L);
    long profileArrowRight = p_2.d(4281482059L);
    long lockIcon = p_2.d(4281482059L);
    long iconTint = p_2.d(4287271066L);
    long skeletonShimmer = p_2.d(4287990667L);
    long skeletonBackground = p_2.d(4290493371L);
    // The locals are listed in the field order of CustomColors, and that order alone ties each
    // value to its role.
    lightCustomColors = new CustomColors(
        textHeading,
        textSubHeading,
        textParagraph,
        textPopupMenu,
        textToolbar,
        textHint,
        textLabel,
        textTab,
        profileMenuText,
        subscriptionDialogTitleText,
        subscriptionDialogDescriptionText,
        playerImageModalSubtitle,
        dashboardHeadline,
        addToPlaylistDownloadIcon,
        alertDialogSurface,
        addToPlaylistDivider,
        subscriptionBackground,
        profileBannerCategoryLabel,
        profileBannerContentBackground,
        profileBannerBorder,
        profileBannerHeader,
        profileBannerTextColor,
        profileMenuDivider,
        menuSurface,
        menuDivider,
        feedItemDivider,
        playerImageModalSurface,
        addToPlaylistIconBackground,
        greetingAvatarBorder,
        progressBarBackground,
        progressBarTrack,
        shadowColor,
        alternateShadowColor,
        cardSurface,
        searchBarBackground,
        artworkBorder,
        headerDivider,
        tabsDivider,
        disabledComponent,
        textFieldBorder,
        cmeProviderBackground,
        uiAccent,
        sliderTick,
        profileArrowRight,
        lockIcon,
        iconTint,
        skeletonShimmer,
        skeletonBackground
    );
    // The dark set is built the same way but independently. A role changed in one set has to be
    // changed by hand in the other if both themes should follow.
    long darkTextHeading = p_2.d(4293651435L);
    long darkTextSubHeading = p_2.d(4290953922L);
    long darkTextParagraph = p_2.d(4292269782L);
    long darkTextPopupMenu = p_2.d(4294967295L);
    long darkTextToolbar = p_2.d(4294967295L);
    long darkTextHint = p_2.d(4289244856L);
    long darkTextLabel = p_2.d(4289572269L);
    long darkTextTab = p_2.d(4294967295L);
    long darkProfileMenuText = p_2.d(4294967295L);
    long darkSubscriptionDialogTitleText = p_2.d(4293651437L);
    long darkSubscriptionDialogDescriptionText = p_2.d(4291217870L);
    long darkPlayerImageModalSubtitle = p_2.d(4291217870L);
    long darkDashboardHeadline = p_2.d(4289572269L);
    long darkAddToPlaylistDownloadIcon = p_2.d(4289572269L);
    long darkAlertDialogSurface = p_2.d(4280229663L);
    long darkAddToPlaylistDivider = p_2.c(452326899);
    long darkSubscriptionBackground = p_2.c(450798758);
    long darkProfileBannerCategoryLabel = p_2.d(4289572269L);
    long darkProfileBannerContentBackground = p_2.d(4279374354L);
    long darkProfileBannerBorder = p_2.c(0);
    long darkProfileBannerHeader = p_2.d(4281545523L);
    long darkProfileBannerTextColor = p_2.d(4293651435L);
    long darkProfileMenuDivider = p_2.d(4284243036L);
    long darkMenuSurface = p_2.d(4279374354L);
    long darkMenuDivider = p_2.d(4281545523L);
    long darkFeedItemDivider = p_2.c(450287318);
    long darkPlayerImageModalSurface = p_2.d(4279374354L);
    long darkAddToPlaylistIconBackground = p_2.d(4281545523L);
    long darkGreetingAvatarBorder = p_2.d(4279374354L);
    long darkProgressBarBackground = p_2.c(452326899);
    long darkProgressBarTrack = p_2.c(514371256);
    long darkShadowColor = p_2.c(437326367);
    long darkAlternateShadowColor = p_2.c(452326899);
    long darkCardSurface = p_2.d(4279374354L);
    long darkSearchBarBackground = p_2.d(4280229663L);
    long darkArtworkBorder = p_2.c(452326899);
    long darkHeaderDivider = p_2.c(1058083359);
    long darkTabsDivider = p_2.c(452326899);
    long darkDisabledComponent = p_2.d(4281545523L);
    long darkTextFieldBorder = p_2.c(452326899);
    long darkCmeProviderBackground = p_2.d(3206487839L);
    long darkUiAccent = p_2.d(4279081906L);
    long darkSliderTick = p_2.d(2163602931L);
    long darkProfileArrowRight = p_2.d(4289572269L);
    long darkLockIcon = p_2.d(4289572269L);
    long darkIconTint = p_2.d(4286940549L);
    // The only dark role built with p_2.c whose light counterpart, skeletonShimmer, is built with
    // p_2.d.
    long darkSkeletonShimmer = p_2.c(1397574912);
    long darkSkeletonBackground = p_2.d(4287072135L);
    // Same positional order as the light call, so each dark local lands on the role its light
    // counterpart fills.
    darkCustomColors = new CustomColors(
        darkTextHeading,
        darkTextSubHeading,
        darkTextParagraph,
        darkTextPopupMenu,
        darkTextToolbar,
        darkTextHint,
        darkTextLabel,
        darkTextTab,
        darkProfileMenuText,
        darkSubscriptionDialogTitleText,
        darkSubscriptionDialogDescriptionText,
        darkPlayerImageModalSubtitle,
        darkDashboardHeadline,
        darkAddToPlaylistDownloadIcon,
        darkAlertDialogSurface,
        darkAddToPlaylistDivider,
        darkSubscriptionBackground,
        darkProfileBannerCategoryLabel,
        darkProfileBannerContentBackground,
        darkProfileBannerBorder,
        darkProfileBannerHeader,
        darkProfileBannerTextColor,
        darkProfileMenuDivider,
        darkMenuSurface,
        darkMenuDivider,
        darkFeedItemDivider,
        darkPlayerImageModalSurface,
        darkAddToPlaylistIconBackground,
        darkGreetingAvatarBorder,
        darkProgressBarBackground,
        darkProgressBarTrack,
        darkShadowColor,
        darkAlternateShadowColor,
        darkCardSurface,
        darkSearchBarBackground,
        darkArtworkBorder,
        darkHeaderDivider,
        darkTabsDivider,
        darkDisabledComponent,
        darkTextFieldBorder,
        darkCmeProviderBackground,
        darkUiAccent,
        darkSliderTick,
        darkProfileArrowRight,
        darkLockIcon,
        darkIconTint,
        darkSkeletonShimmer,
        darkSkeletonBackground
    );
    // Created last, after both instances exist. It supplies the value seen by currentCustomColors
    // when no provider sits above the caller.
    CustomColorsFactory defaultFactory = new CustomColorsFactory();
    customColorsLocal = new StaticProvidableCompositionLocal(defaultFactory);
  }
}
