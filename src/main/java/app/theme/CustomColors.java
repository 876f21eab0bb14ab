/*
 * Holds one immutable long for each of forty-eight named UI roles and gives the holder value
 * semantics. equals, hashCode and toString each walk the same forty-eight fields in declaration
 * order. CustomColorsDefaults builds one light and one dark instance from fixed arguments.
 * ThemeTextStyles.styledText picks one of the two and provides it through the composition local
 * that CustomColorsDefaults.currentCustomColors reads. Every field is final and set once in the
 * constructor, so an instance shared this way never changes after construction.
 */
package app.theme;

import e2.t_2;

import ed.i_2;

import s.b0_2;

/**
 * The class is final, so equals never meets a subclass that adds fields, and its instanceof test
 * accepts exactly the objects a getClass comparison would.
 */
public final class CustomColors {
  /**
   * First field checked in equals, and the only one hashed with a plain multiply before the b0_2.f
   * chain starts.
   */
  public final long textHeading;

  public final long textSubHeading;

  /**
   * In the light defaults this field, subscriptionDialogDescriptionText and
   * playerImageModalSubtitle get identical arguments. In the dark defaults this one differs from
   * the other two, so the three roles cannot be merged into one field.
   */
  public final long textParagraph;

  /**
   * textPopupMenu and textTab receive identical arguments in both the light and the dark defaults.
   */
  public final long textPopupMenu;

  /**
   * Shares its light default argument with textHeading but not its dark one, so a change to one
   * does not carry over to the other.
   */
  public final long textToolbar;

  /**
   * textHint and textLabel share a light default argument but get different dark ones.
   */
  public final long textHint;

  public final long textLabel;

  public final long textTab;

  public final long profileMenuText;

  public final long subscriptionDialogTitleText;

  public final long subscriptionDialogDescriptionText;

  public final long playerImageModalSubtitle;

  /**
   * dashboardHeadline and addToPlaylistDownloadIcon receive identical arguments in both theme
   * defaults.
   */
  public final long dashboardHeadline;

  public final long addToPlaylistDownloadIcon;

  public final long alertDialogSurface;

  public final long addToPlaylistDivider;

  /**
   * Both defaults build this field through p_2.c with an int argument, as they do for the divider,
   * shadow, border and track roles, rather than through p_2.d.
   */
  public final long subscriptionBackground;

  public final long profileBannerCategoryLabel;

  public final long profileBannerContentBackground;

  /**
   * Light and dark defaults pass the same call and argument for this role, so it does not vary
   * between the two themes.
   */
  public final long profileBannerBorder;

  public final long profileBannerHeader;

  public final long profileBannerTextColor;

  public final long profileMenuDivider;

  /**
   * menuSurface and cardSurface receive identical arguments in both theme defaults.
   */
  public final long menuSurface;

  public final long menuDivider;

  public final long feedItemDivider;

  public final long playerImageModalSurface;

  public final long addToPlaylistIconBackground;

  public final long greetingAvatarBorder;

  /**
   * Given the same arguments as addToPlaylistDivider in both the light and the dark set.
   */
  public final long progressBarBackground;

  public final long progressBarTrack;

  /**
   * Same argument in both themes, whereas alternateShadowColor matches it only in the light set
   * and takes a different argument in the dark one.
   */
  public final long shadowColor;

  public final long alternateShadowColor;

  public final long cardSurface;

  public final long searchBarBackground;

  public final long artworkBorder;

  /**
   * Light and dark defaults pass identical arguments here, as they do for uiAccent.
   */
  public final long headerDivider;

  public final long tabsDivider;

  public final long disabledComponent;

  public final long textFieldBorder;

  public final long cmeProviderBackground;

  public final long uiAccent;

  public final long sliderTick;

  /**
   * profileArrowRight and lockIcon receive identical arguments in both theme defaults.
   */
  public final long profileArrowRight;

  public final long lockIcon;

  public final long iconTint;

  public final long skeletonShimmer;

  /**
   * Last field: hashCode adds its hash after the folded result instead of folding it, and toString
   * closes the text after it.
   */
  public final long skeletonBackground;

  /**
   * All forty-eight parameters are long and positional, so the compiler cannot catch two swapped
   * arguments. Callers must follow the field order exactly, as both calls in CustomColorsDefaults
   * do.
   */
  public CustomColors(
      final long textHeading,
      final long textSubHeading,
      final long textParagraph,
      final long textPopupMenu,
      final long textToolbar,
      final long textHint,
      final long textLabel,
      final long textTab,
      final long profileMenuText,
      final long subscriptionDialogTitleText,
      final long subscriptionDialogDescriptionText,
      final long playerImageModalSubtitle,
      final long dashboardHeadline,
      final long addToPlaylistDownloadIcon,
      final long alertDialogSurface,
      final long addToPlaylistDivider,
      final long subscriptionBackground,
      final long profileBannerCategoryLabel,
      final long profileBannerContentBackground,
      final long profileBannerBorder,
      final long profileBannerHeader,
      final long profileBannerTextColor,
      final long profileMenuDivider,
      final long menuSurface,
      final long menuDivider,
      final long feedItemDivider,
      final long playerImageModalSurface,
      final long addToPlaylistIconBackground,
      final long greetingAvatarBorder,
      final long progressBarBackground,
      final long progressBarTrack,
      final long shadowColor,
      final long alternateShadowColor,
      final long cardSurface,
      final long searchBarBackground,
      final long artworkBorder,
      final long headerDivider,
      final long tabsDivider,
      final long disabledComponent,
      final long textFieldBorder,
      final long cmeProviderBackground,
      final long uiAccent,
      final long sliderTick,
      final long profileArrowRight,
      final long lockIcon,
      final long iconTint,
      final long skeletonShimmer,
      final long skeletonBackground
  ) {
    // Plain copies with no validation: any long is accepted, including 0 and negative values.
    this.textHeading = textHeading;
    this.textSubHeading = textSubHeading;
    this.textParagraph = textParagraph;
    this.textPopupMenu = textPopupMenu;
    this.textToolbar = textToolbar;
    this.textHint = textHint;
    this.textLabel = textLabel;
    this.textTab = textTab;
    this.profileMenuText = profileMenuText;
    this.subscriptionDialogTitleText = subscriptionDialogTitleText;
    this.subscriptionDialogDescriptionText = subscriptionDialogDescriptionText;
    this.playerImageModalSubtitle = playerImageModalSubtitle;
    this.dashboardHeadline = dashboardHeadline;
    this.addToPlaylistDownloadIcon = addToPlaylistDownloadIcon;
    this.alertDialogSurface = alertDialogSurface;
    this.addToPlaylistDivider = addToPlaylistDivider;
    this.subscriptionBackground = subscriptionBackground;
    this.profileBannerCategoryLabel = profileBannerCategoryLabel;
    this.profileBannerContentBackground = profileBannerContentBackground;
    this.profileBannerBorder = profileBannerBorder;
    this.profileBannerHeader = profileBannerHeader;
    this.profileBannerTextColor = profileBannerTextColor;
    this.profileMenuDivider = profileMenuDivider;
    this.menuSurface = menuSurface;
    this.menuDivider = menuDivider;
    this.feedItemDivider = feedItemDivider;
    this.playerImageModalSurface = playerImageModalSurface;
    this.addToPlaylistIconBackground = addToPlaylistIconBackground;
    this.greetingAvatarBorder = greetingAvatarBorder;
    this.progressBarBackground = progressBarBackground;
    this.progressBarTrack = progressBarTrack;
    this.shadowColor = shadowColor;
    this.alternateShadowColor = alternateShadowColor;
    this.cardSurface = cardSurface;
    this.searchBarBackground = searchBarBackground;
    this.artworkBorder = artworkBorder;
    this.headerDivider = headerDivider;
    this.tabsDivider = tabsDivider;
    this.disabledComponent = disabledComponent;
    this.textFieldBorder = textFieldBorder;
    this.cmeProviderBackground = cmeProviderBackground;
    this.uiAccent = uiAccent;
    this.sliderTick = sliderTick;
    this.profileArrowRight = profileArrowRight;
    this.lockIcon = lockIcon;
    this.iconTint = iconTint;
    this.skeletonShimmer = skeletonShimmer;
    this.skeletonBackground = skeletonBackground;
  }

  /**
   * Returns true only when other is a CustomColors and t_2.c reports a match for every one of the
   * forty-eight field pairs. The first pair that fails returns false without looking at the
   * remaining fields.
   */
  @Override
  public boolean equals(Object other) {
    // Identity shortcut: comparing an instance with itself skips all forty-eight field checks.
    if (this == other) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false here before any cast is
    // attempted.
    if (!(other instanceof CustomColors)) {
      return false;
    }
    // Each check casts other again; the cast cannot fail because the instanceof test above has
    // already passed.
    if (!t_2.c(this.textHeading, ((CustomColors) other).textHeading)) {
      return false;
    }
    if (!t_2.c(this.textSubHeading, ((CustomColors) other).textSubHeading)) {
      return false;
    }
    if (!t_2.c(this.textParagraph, ((CustomColors) other).textParagraph)) {
      return false;
    }
    if (!t_2.c(this.textPopupMenu, ((CustomColors) other).textPopupMenu)) {
      return false;
    }
    if (!t_2.c(this.textToolbar, ((CustomColors) other).textToolbar)) {
      return false;
    }
    if (!t_2.c(this.textHint, ((CustomColors) other).textHint)) {
      return false;
    }
    if (!t_2.c(this.textLabel, ((CustomColors) other).textLabel)) {
      return false;
    }
    if (!t_2.c(this.textTab, ((CustomColors) other).textTab)) {
      return false;
    }
    if (!t_2.c(this.profileMenuText, ((CustomColors) other).profileMenuText)) {
      return false;
    }
    if (!t_2.c(this.subscriptionDialogTitleText, ((CustomColors) other).subscriptionDialogTitleText)) {
      return false;
    }
    // Wrapped over several lines only for length; it follows the same rule as the single-line
    // checks.
    if (!t_2.c(
        this.subscriptionDialogDescriptionText,
        ((CustomColors) other).subscriptionDialogDescriptionText
    )) {
      return false;
    }
    if (!t_2.c(this.playerImageModalSubtitle, ((CustomColors) other).playerImageModalSubtitle)) {
      return false;
    }
    if (!t_2.c(this.dashboardHeadline, ((CustomColors) other).dashboardHeadline)) {
      return false;
    }
    if (!t_2.c(this.addToPlaylistDownloadIcon, ((CustomColors) other).addToPlaylistDownloadIcon)) {
      return false;
    }
    if (!t_2.c(this.alertDialogSurface, ((CustomColors) other).alertDialogSurface)) {
      return false;
    }
    if (!t_2.c(this.addToPlaylistDivider, ((CustomColors) other).addToPlaylistDivider)) {
      return false;
    }
    if (!t_2.c(this.subscriptionBackground, ((CustomColors) other).subscriptionBackground)) {
      return false;
    }
    if (!t_2.c(
        this.profileBannerCategoryLabel,
        ((CustomColors) other).profileBannerCategoryLabel
    )) {
      return false;
    }
    if (!t_2.c(
        this.profileBannerContentBackground,
        ((CustomColors) other).profileBannerContentBackground
    )) {
      return false;
    }
    if (!t_2.c(this.profileBannerBorder, ((CustomColors) other).profileBannerBorder)) {
      return false;
    }
    if (!t_2.c(this.profileBannerHeader, ((CustomColors) other).profileBannerHeader)) {
      return false;
    }
    if (!t_2.c(this.profileBannerTextColor, ((CustomColors) other).profileBannerTextColor)) {
      return false;
    }
    if (!t_2.c(this.profileMenuDivider, ((CustomColors) other).profileMenuDivider)) {
      return false;
    }
    if (!t_2.c(this.menuSurface, ((CustomColors) other).menuSurface)) {
      return false;
    }
    if (!t_2.c(this.menuDivider, ((CustomColors) other).menuDivider)) {
      return false;
    }
    if (!t_2.c(this.feedItemDivider, ((CustomColors) other).feedItemDivider)) {
      return false;
    }
    if (!t_2.c(this.playerImageModalSurface, ((CustomColors) other).playerImageModalSurface)) {
      return false;
    }
    if (!t_2.c(
        this.addToPlaylistIconBackground,
        ((CustomColors) other).addToPlaylistIconBackground
    )) {
      return false;
    }
    if (!t_2.c(this.greetingAvatarBorder, ((CustomColors) other).greetingAvatarBorder)) {
      return false;
    }
    if (!t_2.c(this.progressBarBackground, ((CustomColors) other).progressBarBackground)) {
      return false;
    }
    if (!t_2.c(this.progressBarTrack, ((CustomColors) other).progressBarTrack)) {
      return false;
    }
    if (!t_2.c(this.shadowColor, ((CustomColors) other).shadowColor)) {
      return false;
    }
    if (!t_2.c(this.alternateShadowColor, ((CustomColors) other).alternateShadowColor)) {
      return false;
    }
    if (!t_2.c(this.cardSurface, ((CustomColors) other).cardSurface)) {
      return false;
    }
    if (!t_2.c(this.searchBarBackground, ((CustomColors) other).searchBarBackground)) {
      return false;
    }
    if (!t_2.c(this.artworkBorder, ((CustomColors) other).artworkBorder)) {
      return false;
    }
    if (!t_2.c(this.headerDivider, ((CustomColors) other).headerDivider)) {
      return false;
    }
    if (!t_2.c(this.tabsDivider, ((CustomColors) other).tabsDivider)) {
      return false;
    }
    if (!t_2.c(this.disabledComponent, ((CustomColors) other).disabledComponent)) {
      return false;
    }
    if (!t_2.c(this.textFieldBorder, ((CustomColors) other).textFieldBorder)) {
      return false;
    }
    if (!t_2.c(this.cmeProviderBackground, ((CustomColors) other).cmeProviderBackground)) {
      return false;
    }
    if (!t_2.c(this.uiAccent, ((CustomColors) other).uiAccent)) {
      return false;
    }
    if (!t_2.c(this.sliderTick, ((CustomColors) other).sliderTick)) {
      return false;
    }
    if (!t_2.c(this.profileArrowRight, ((CustomColors) other).profileArrowRight)) {
      return false;
    }
    if (!t_2.c(this.lockIcon, ((CustomColors) other).lockIcon)) {
      return false;
    }
    if (!t_2.c(this.iconTint, ((CustomColors) other).iconTint)) {
      return false;
    }
    if (!t_2.c(this.skeletonShimmer, ((CustomColors) other).skeletonShimmer)) {
      return false;
    }
    // Last of the forty-eight checks. A field added to the class needs a matching check here, a
    // step in hashCode and a pair in toString, or these methods will ignore it.
    if (!t_2.c(this.skeletonBackground, ((CustomColors) other).skeletonBackground)) {
      return false;
    }
    // Reached only after every field pair has matched.
    return true;
  }

  /**
   * Folds all forty-eight fields in the same order as equals, passing the running result, the
   * multiplier 31 and the next field to b0_2.f at each step.
   */
  @Override
  public int hashCode() {
    int ignored = t_2.i;
    // Seeds the chain: with textHeading = 5L, Long.hashCode gives 5 and the seed is 155. Int
    // multiplication wraps on overflow rather than throwing.
    int result = Long.hashCode(this.textHeading) * 31;
    // Each call receives the previous result, so reordering these lines changes the hash produced
    // for the same object.
    result = b0_2.f(result, 31, this.textSubHeading);
    result = b0_2.f(result, 31, this.textParagraph);
    result = b0_2.f(result, 31, this.textPopupMenu);
    result = b0_2.f(result, 31, this.textToolbar);
    result = b0_2.f(result, 31, this.textHint);
    result = b0_2.f(result, 31, this.textLabel);
    result = b0_2.f(result, 31, this.textTab);
    result = b0_2.f(result, 31, this.profileMenuText);
    result = b0_2.f(result, 31, this.subscriptionDialogTitleText);
    result = b0_2.f(result, 31, this.subscriptionDialogDescriptionText);
    result = b0_2.f(result, 31, this.playerImageModalSubtitle);
    result = b0_2.f(result, 31, this.dashboardHeadline);
    result = b0_2.f(result, 31, this.addToPlaylistDownloadIcon);
    result = b0_2.f(result, 31, this.alertDialogSurface);
    result = b0_2.f(result, 31, this.addToPlaylistDivider);
    result = b0_2.f(result, 31, this.subscriptionBackground);
    result = b0_2.f(result, 31, this.profileBannerCategoryLabel);
    result = b0_2.f(result, 31, this.profileBannerContentBackground);
    result = b0_2.f(result, 31, this.profileBannerBorder);
    result = b0_2.f(result, 31, this.profileBannerHeader);
    result = b0_2.f(result, 31, this.profileBannerTextColor);
    result = b0_2.f(result, 31, this.profileMenuDivider);
    result = b0_2.f(result, 31, this.menuSurface);
    result = b0_2.f(result, 31, this.menuDivider);
    result = b0_2.f(result, 31, this.feedItemDivider);
    result = b0_2.f(result, 31, this.playerImageModalSurface);
    result = b0_2.f(result, 31, this.addToPlaylistIconBackground);
    result = b0_2.f(result, 31, this.greetingAvatarBorder);
    result = b0_2.f(result, 31, this.progressBarBackground);
    result = b0_2.f(result, 31, this.progressBarTrack);
    result = b0_2.f(result, 31, this.shadowColor);
    result = b0_2.f(result, 31, this.alternateShadowColor);
    result = b0_2.f(result, 31, this.cardSurface);
    result = b0_2.f(result, 31, this.searchBarBackground);
    result = b0_2.f(result, 31, this.artworkBorder);
    result = b0_2.f(result, 31, this.headerDivider);
    result = b0_2.f(result, 31, this.tabsDivider);
    result = b0_2.f(result, 31, this.disabledComponent);
    result = b0_2.f(result, 31, this.textFieldBorder);
    result = b0_2.f(result, 31, this.cmeProviderBackground);
    result = b0_2.f(result, 31, this.uiAccent);
    result = b0_2.f(result, 31, this.sliderTick);
    result = b0_2.f(result, 31, this.profileArrowRight);
    result = b0_2.f(result, 31, this.lockIcon);
    result = b0_2.f(result, 31, this.iconTint);
    result = b0_2.f(result, 31, this.skeletonShimmer);
    // The last field is added after the folded result rather than passed to b0_2.f. With a folded
    // result of 100 and skeletonBackground = 7L, the method returns 107.
    return Long.hashCode(this.skeletonBackground) + result;
  }

  /**
   * First turns every field into a String with t_2.i, then passes labels and those strings, in
   * field order, through one StringBuilder to produce the text.
   */
  @Override
  public String toString() {
    // The locals reuse the field names, so inside this method the bare names refer to the
    // converted strings, not to the long fields.
    final String textHeading = t_2.i(this.textHeading);
    final String textSubHeading = t_2.i(this.textSubHeading);
    final String textParagraph = t_2.i(this.textParagraph);
    final String textPopupMenu = t_2.i(this.textPopupMenu);
    final String textToolbar = t_2.i(this.textToolbar);
    final String textHint = t_2.i(this.textHint);
    final String textLabel = t_2.i(this.textLabel);
    final String textTab = t_2.i(this.textTab);
    final String profileMenuText = t_2.i(this.profileMenuText);
    final String subscriptionDialogTitleText = t_2.i(this.subscriptionDialogTitleText);
    final String subscriptionDialogDescriptionText = t_2.i(this.subscriptionDialogDescriptionText);
    final String playerImageModalSubtitle = t_2.i(this.playerImageModalSubtitle);
    final String dashboardHeadline = t_2.i(this.dashboardHeadline);
    final String addToPlaylistDownloadIcon = t_2.i(this.addToPlaylistDownloadIcon);
    final String alertDialogSurface = t_2.i(this.alertDialogSurface);
    final String addToPlaylistDivider = t_2.i(this.addToPlaylistDivider);
    final String subscriptionBackground = t_2.i(this.subscriptionBackground);
    final String profileBannerCategoryLabel = t_2.i(this.profileBannerCategoryLabel);
    final String profileBannerContentBackground = t_2.i(this.profileBannerContentBackground);
    final String profileBannerBorder = t_2.i(this.profileBannerBorder);
    final String profileBannerHeader = t_2.i(this.profileBannerHeader);
    final String profileBannerTextColor = t_2.i(this.profileBannerTextColor);
    final String profileMenuDivider = t_2.i(this.profileMenuDivider);
    final String menuSurface = t_2.i(this.menuSurface);
    final String menuDivider = t_2.i(this.menuDivider);
    final String feedItemDivider = t_2.i(this.feedItemDivider);
    final String playerImageModalSurface = t_2.i(this.playerImageModalSurface);
    final String addToPlaylistIconBackground = t_2.i(this.addToPlaylistIconBackground);
    final String greetingAvatarBorder = t_2.i(this.greetingAvatarBorder);
    final String progressBarBackground = t_2.i(this.progressBarBackground);
    final String progressBarTrack = t_2.i(this.progressBarTrack);
    final String shadowColor = t_2.i(this.shadowColor);
    final String alternateShadowColor = t_2.i(this.alternateShadowColor);
    final String cardSurface = t_2.i(this.cardSurface);
    final String searchBarBackground = t_2.i(this.searchBarBackground);
    final String artworkBorder = t_2.i(this.artworkBorder);
    final String headerDivider = t_2.i(this.headerDivider);
    final String tabsDivider = t_2.i(this.tabsDivider);
    final String disabledComponent = t_2.i(this.disabledComponent);
    final String textFieldBorder = t_2.i(this.textFieldBorder);
    final String cmeProviderBackground = t_2.i(this.cmeProviderBackground);
    final String uiAccent = t_2.i(this.uiAccent);
    final String sliderTick = t_2.i(this.sliderTick);
    final String profileArrowRight = t_2.i(this.profileArrowRight);
    final String lockIcon = t_2.i(this.lockIcon);
    final String iconTint = t_2.i(this.iconTint);
    final String skeletonShimmer = t_2.i(this.skeletonShimmer);
    final String skeletonBackground = t_2.i(this.skeletonBackground);
    // i_2.l receives the class label, the first two converted values and the label of the third;
    // the StringBuilder it returns is threaded through every following call.
    final StringBuilder sb = i_2.l("CustomColors(textHeading=", textHeading, ", textSubHeading=", textSubHeading, ", textParagraph=");
    // Each b0_2.w call takes the value whose label the previous call ended with, then the next
    // label and value, then the label after that, so each label stays next to its own value across
    // calls.
    b0_2.w(sb, textParagraph, ", textPopupMenu=", textPopupMenu, ", textToolbar=");
    b0_2.w(sb, textToolbar, ", textHint=", textHint, ", textLabel=");
    b0_2.w(sb, textLabel, ", textTab=", textTab, ", profileMenuText=");
    b0_2.w(sb, profileMenuText, ", subscriptionDialogTitleText=", subscriptionDialogTitleText, ", subscriptionDialogDescriptionText=");
    b0_2.w(sb, subscriptionDialogDescriptionText, ", playerImageModalSubtitle=", playerImageModalSubtitle, ", dashboardHeadline=");
    b0_2.w(sb, dashboardHeadline, ", addToPlaylistDownloadIcon=", addToPlaylistDownloadIcon, ", alertDialogSurface=");
    b0_2.w(sb, alertDialogSurface, ", addToPlaylistDivider=", addToPlaylistDivider, ", subscriptionBackground=");
    b0_2.w(sb, subscriptionBackground, ", profileBannerCategoryLabel=", profileBannerCategoryLabel, ", profileBannerContentBackground=");
    b0_2.w(sb, profileBannerContentBackground, ", profileBannerBorder=", profileBannerBorder, ", profileBannerHeader=");
    b0_2.w(sb, profileBannerHeader, ", profileBannerTextColor=", profileBannerTextColor, ", profileMenuDivider=");
    b0_2.w(sb, profileMenuDivider, ", menuSurface=", menuSurface, ", menuDivider=");
    b0_2.w(sb, menuDivider, ", feedItemDivider=", feedItemDivider, ", playerImageModalSurface=");
    b0_2.w(sb, playerImageModalSurface, ", addToPlaylistIconBackground=", addToPlaylistIconBackground, ", greetingAvatarBorder=");
    b0_2.w(sb, greetingAvatarBorder, ", progressBarBackground=", progressBarBackground, ", progressBarTrack=");
    b0_2.w(sb, progressBarTrack, ", shadowColor=", shadowColor, ", alternateShadowColor=");
    b0_2.w(sb, alternateShadowColor, ", cardSurface=", cardSurface, ", searchBarBackground=");
    b0_2.w(sb, searchBarBackground, ", artworkBorder=", artworkBorder, ", headerDivider=");
    b0_2.w(sb, headerDivider, ", tabsDivider=", tabsDivider, ", disabledComponent=");
    b0_2.w(sb, disabledComponent, ", textFieldBorder=", textFieldBorder, ", cmeProviderBackground=");
    b0_2.w(sb, cmeProviderBackground, ", uiAccent=", uiAccent, ", sliderTick=");
    b0_2.w(sb, sliderTick, ", profileArrowRight=", profileArrowRight, ", lockIcon=");
    b0_2.w(sb, lockIcon, ", iconTint=", iconTint, ", skeletonShimmer=");
    // b0_2.p takes the last two values and the closing parenthesis and yields the returned String.
    return b0_2.p(sb, skeletonShimmer, ", skeletonBackground=", skeletonBackground, ")");
  }
}
