/*
 * Chooses between a light and a dark set of theme values and hands them to composable content.
 * styledText resolves a dark flag and picks the matching ColorScheme and CustomColors from that
 * one flag. It provides the CustomColors through CustomColorsDefaults.customColorsLocal and runs
 * content inside a ComposeContentLambda built with the chosen ColorScheme. Both ColorScheme
 * constants are built once in the static initializer from ColorPalette values.
 */
package app.theme;

import androidx.compose.material3.ColorScheme;
import app.sheet.y0_2;

import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Composer;

import androidx.compose.runtime.internal.ComposableLambda;

import lambdas.RestartLambda;

public abstract class ThemeTextStyles {
  public static final ColorScheme lightStyle;

  public static final ColorScheme darkStyle;

  /**
   * Written in the Compose compiler's calling form: changed carries the caller's change bits, and
   * the restart group lets the runtime re-run this call on its own. The isInDarkTheme argument is
   * used only on the paths that skip to the group end; otherwise the flag comes from i.a_2.T.
   */
  public static final void styledText(final int changed, final Composer composer, final ComposableLambda content, boolean isInDarkTheme) {
    composer.startRestartGroup(1212386201);
    // The fixed bits make (dirty & 0x93) contain 0x12 on every call, so only bits 0x80 and 0x01 of
    // changed decide the test below.
    final int dirty = changed | 0x32;
    boolean useDark;
    // Skips the body when nothing changed and the composer allows skipping
    if ((dirty & 0x93) == 146 && composer.getSkipping()) {
      composer.skipToGroupEnd();
      useDark = isInDarkTheme;
    } else {
      composer.startDefaults();
      // When bit 0x01 of changed is set and defaults are still valid, the passed flag is kept;
      // otherwise the flag is recomputed through i.a_2.T.
      if ((dirty & 1) != 0 && !composer.getDefaultsInvalid()) {
        composer.skipToGroupEnd();
        useDark = isInDarkTheme;
      } else {
        useDark = i.a_2.T(composer);
      }
      composer.endDefaults();
      composer.startReplaceGroup(1167010504);
      final ColorScheme themeColors = useDark ? ThemeTextStyles.darkStyle : ThemeTextStyles.lightStyle;
      composer.endReplaceGroup();
      // The ColorScheme and the CustomColors are chosen from the same flag, so they always come
      // from the same side.
      final CustomColors customColors = useDark ? CustomColorsDefaults.darkCustomColors : CustomColorsDefaults.lightCustomColors;
      // The CustomColors is provided only to the content built here. Composables outside this call
      // still read an outer provider or the factory default.
      l1.b_2.a(CustomColorsDefaults.customColorsLocal.provides(customColors), t1.c_2.e(
              1323556569,
              new ComposeContentLambda(8, themeColors, content), composer
          ), composer, 56
      );
    }
    // When the runtime returns a scope, it receives a lambda that re-invokes this function with
    // useDark, content and changed, so a restart reuses the flag resolved in this pass.
    final ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
    if (endRestartGroup != null) {
      endRestartGroup.updateScope(new RestartLambda(useDark, content, changed, 1));
    }
  }

  static {
    // The light scheme takes these thirty-two palette locals, three palette values read inline,
    // and three trailing constants.
    long colorA = ColorPalette.colorA;
    long colorB = ColorPalette.colorB;
    long colorC = ColorPalette.colorC;
    long colorD = ColorPalette.colorD;
    long colorE = ColorPalette.colorE;
    long colorF = ColorPalette.colorF;
    long colorG = ColorPalette.colorG;
    long colorH = ColorPalette.colorH;
    long colorI = ColorPalette.colorI;
    long colorJ = ColorPalette.colorJ;
    long colorK = ColorPalette.colorK;
    long colorL = ColorPalette.colorL;
    long colorM = ColorPalette.colorM;
    long colorN = ColorPalette.colorN;
    long colorO = ColorPalette.colorO;
    long colorP = ColorPalette.colorP;
    long colorQ = ColorPalette.colorQ;
    long colorR = ColorPalette.colorR;
    long colorS = ColorPalette.colorS;
    long colorT = ColorPalette.colorT;
    long colorU = ColorPalette.colorU;
    long colorV = ColorPalette.colorV;
    long colorW = ColorPalette.colorW;
    long colorX = ColorPalette.colorX;
    long colorY = ColorPalette.colorY;
    long colorZ = ColorPalette.colorZ;
    long colorAa = ColorPalette.colorAa;
    long colorAb = ColorPalette.colorAb;
    long colorAc = ColorPalette.colorAc;
    long colorAd = ColorPalette.colorAd;
    long colorAe = ColorPalette.colorAe;
    long colorAf = ColorPalette.colorAf;
    // Arguments are not in palette-name order; for example, colorAb is fifth and colorM follows
    // colorAa. Position, not name, decides which slot each value fills.
    lightStyle = y0_2.e(
        colorA,
        colorB,
        colorC,
        colorD,
        colorAb,
        colorE,
        colorF,
        colorG,
        colorH,
        colorI,
        colorJ,
        colorK,
        colorL,
        colorQ,
        colorR,
        colorS,
        colorT,
        colorU,
        colorV,
        0L,
        colorZ,
        colorAa,
        colorM,
        colorN,
        colorO,
        colorP,
        colorW,
        colorX,
        colorY,
        colorAd,
        ColorPalette.colorAg,
        ColorPalette.colorAh,
        ColorPalette.colorAi,
        colorAf,
        colorAe,
        colorAc,
        524288,
        0
    );
    // The dark scheme draws on thirty-five separate palette values, none shared with the light
    // list above.
    long colorAj = ColorPalette.colorAj;
    long colorAk = ColorPalette.colorAk;
    long colorAl = ColorPalette.colorAl;
    long colorAm = ColorPalette.colorAm;
    long colorAn = ColorPalette.colorAn;
    long colorAo = ColorPalette.colorAo;
    long colorAp = ColorPalette.colorAp;
    long colorAq = ColorPalette.colorAq;
    long colorAr = ColorPalette.colorAr;
    long colorAs = ColorPalette.colorAs;
    long colorAt = ColorPalette.colorAt;
    long colorAu = ColorPalette.colorAu;
    long colorAv = ColorPalette.colorAv;
    long colorAw = ColorPalette.colorAw;
    long colorAx = ColorPalette.colorAx;
    long colorAy = ColorPalette.colorAy;
    long colorAz = ColorPalette.colorAz;
    long colorB0 = ColorPalette.colorB0;
    long colorB1 = ColorPalette.colorB1;
    long colorB2 = ColorPalette.colorB2;
    long colorB3 = ColorPalette.colorB3;
    long colorB4 = ColorPalette.colorB4;
    long colorB5 = ColorPalette.colorB5;
    long colorB6 = ColorPalette.colorB6;
    long colorB7 = ColorPalette.colorB7;
    long colorB8 = ColorPalette.colorB8;
    long colorB9 = ColorPalette.colorB9;
    long colorC0 = ColorPalette.colorC0;
    long colorC1 = ColorPalette.colorC1;
    long colorC2 = ColorPalette.colorC2;
    long colorC3 = ColorPalette.colorC3;
    long colorC4 = ColorPalette.colorC4;
    long colorC5 = ColorPalette.colorC5;
    long colorC6 = ColorPalette.colorC6;
    long colorC7 = ColorPalette.colorC7;
    // Parameters resolved against the constant default mask 0x80000
    long resolvedColorJ = (0x80000 & 0x80000) != 0 ? colorAj : 0L;
    long resolvedColorV = (0x80000 & 0x400000) != 0 ? k1.a_2.a : colorAv;
    long resolvedColorW = (0x80000 & 0x800000) != 0 ? k1.a_2.c : colorAw;
    long resolvedColorX = (0x80000 & 0x1000000) != 0 ? k1.a_2.b : colorAx;
    long resolvedColorY = (0x80000 & 0x2000000) != 0 ? k1.a_2.d : colorAy;
    long resolvedColorB7 = (0x80000 & 0x10000000) != 0 ? k1.a_2.e : colorB7;
    // Unlike the light scheme, built with y0_2.e and two trailing int arguments, this one goes
    // through y0_2.colorScheme with thirty-six long arguments. colorAj appears both first and as
    // the twentieth argument.
    darkStyle = y0_2.colorScheme(
        colorAj,
        colorAk,
        colorAl,
        colorAm,
        colorC0,
        colorAn,
        colorAo,
        colorAp,
        colorAq,
        colorAr,
        colorAs,
        colorAt,
        colorAu,
        colorAz,
        colorB0,
        colorB1,
        colorB2,
        colorB3,
        colorB4,
        resolvedColorJ,
        colorB8,
        colorB9,
        resolvedColorV,
        resolvedColorW,
        resolvedColorX,
        resolvedColorY,
        colorB5,
        colorB6,
        resolvedColorB7,
        colorC2,
        colorC1,
        colorC5,
        colorC6,
        colorC7,
        colorC4,
        colorC3
    );
  }
}
