/*
 * Builds one Typography once, at class initialization. Seven Font entries made by a0_2.a are
 * combined by f_2.c into a single FontFamily. Each of fifteen y_2 base styles is then copied by
 * u0_2.a with that family put in. The result is stored in the shared constant textStyles.
 */
package app.theme;

import app.codec.u0_2;
import androidx.compose.material3.Typography;
import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;

import hg.f_2;

import app.ui.support.a0_2;

import k1.y_2;

import l3.s_2;

public abstract class TextStyles {
  public static final Typography textStyles;

  static {
    // The array size must match the seven assignments below, since f_2.c receives the whole array
    // and an unfilled slot would stay null.
    final Font[] fonts = new Font[7];
    fonts[0] = a0_2.a(2131296260, s_2.y, 12);
    fonts[1] = a0_2.a(2131296261, s_2.z, 12);
    fonts[2] = a0_2.a(2131296259, s_2.z, 8);
    fonts[3] = a0_2.a(2131296257, s_2.C, 12);
    fonts[4] = a0_2.a(2131296262, s_2.B, 12);
    fonts[5] = a0_2.a(2131296258, s_2.D, 12);
    fonts[6] = a0_2.a(2131296256, s_2.E, 12);
    // One family is built here and reused by all fifteen styles below, so changing a font affects
    // every style at once.
    final FontFamily fontFamily = f_2.c(fonts);
    // Each base style is copied with only the font family replaced
    textStyles = new Typography(
      u0_2.a(y_2.d, 0L, 0L, null, fontFamily, 0L, 0L, null, null, 16777183),
      u0_2.a(y_2.e, 0L, 0L, null, fontFamily, 0L, 0L, null, null, 16777183),
      u0_2.a(y_2.f, 0L, 0L, null, fontFamily, 0L, 0L, null, null, 16777183),
      u0_2.a(y_2.g, 0L, 0L, null, fontFamily, 0L, 0L, null, null, 16777183),
      u0_2.a(y_2.h, 0L, 0L, null, fontFamily, 0L, 0L, null, null, 16777183),
      u0_2.a(y_2.i, 0L, 0L, null, fontFamily, 0L, 0L, null, null, 16777183),
      u0_2.a(y_2.m, 0L, 0L, null, fontFamily, 0L, 0L, null, null, 16777183),
      u0_2.a(y_2.n, 0L, 0L, null, fontFamily, 0L, 0L, null, null, 16777183),
      u0_2.a(y_2.o, 0L, 0L, null, fontFamily, 0L, 0L, null, null, 16777183),
      u0_2.a(y_2.a, 0L, 0L, null, fontFamily, 0L, 0L, null, null, 16777183),
      u0_2.a(y_2.b, 0L, 0L, null, fontFamily, 0L, 0L, null, null, 16777183),
      u0_2.a(y_2.c, 0L, 0L, null, fontFamily, 0L, 0L, null, null, 16777183),
      u0_2.a(y_2.j, 0L, 0L, null, fontFamily, 0L, 0L, null, null, 16777183),
      u0_2.a(y_2.k, 0L, 0L, null, fontFamily, 0L, 0L, null, null, 16777183),
      u0_2.a(y_2.l, 0L, 0L, null, fontFamily, 0L, 0L, null, null, 16777183)
    );
  }
}
