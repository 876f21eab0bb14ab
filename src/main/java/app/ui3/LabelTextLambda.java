/*
 * Draws one line of text through l7_2.b, with kind choosing the color source, the size and the
 * style arguments. Kinds 0, 2 and 4 run identical code, as do kinds 1 and 5, so within each group
 * only the kind value callers pass differs. Every branch first tests the low two bits of the int
 * argument together with composer.z(), and calls composer.Q() in place of drawing when both hold;
 * each invoke returns b0_2.a.
 */
package app.ui3;

import app.theme.CustomColorsDefaults;

import app.sheet.l7_2;
import app.sheet.w0_2;
import app.sheet.y0_2;

import app.ui.support.a0_2;

import tq.b0_2;

/** Text content lambdas; {@code kind} selects the text styling. */
public final class LabelTextLambda implements hr.n_2 {
  public final int kind;
  public final String text;

  public LabelTextLambda(String text, int kind) {
    this.kind = kind;
    this.text = text;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
      case 0:
        l1.q_2 composer = (l1.q_2) p1;
        int i = ((Number) p2).intValue();
        // Draws unless the low two bits equal 2 and z() is true: p2 = 6 gives 6 & 3 = 2 and defers
        // to z(), while p2 = 7 gives 3 and draws without asking.
        if ((i & 3) != 2 || !composer.z()) {
          String text = this.text;
          // A null text draws nothing, yet invoke still returns normally.
          if (text != null) {
            long color = CustomColorsDefaults.currentCustomColors(composer).textColor;
            // Passes a0_2.s(16) and l3.s_2.e, with the integers 199680 and 131026, where the
            // plainer variants pass 0L, null, 0 and 131066.
            l7_2.b(text, null, color, a0_2.s(16), null, l3.s_2.e, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026);
          }
        } else {
          composer.Q();
        }
        return b0_2.a;
      case 1:
        l1.q_2 composer2 = (l1.q_2) p1;
        int i2 = ((Number) p2).intValue();
        if ((i2 & 3) != 2 || !composer2.z()) {
          String text2 = this.text;
          if (text2 != null) {
            long color2 = CustomColorsDefaults.currentCustomColors(composer2).textColor;
            // Leaves size and style at 0L and null, so only the text and color are supplied.
            l7_2.b(text2, null, color2, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131066);
          }
        } else {
          composer2.Q();
        }
        return b0_2.a;
      case 2:
        l1.q_2 composer3 = (l1.q_2) p1;
        int i3 = ((Number) p2).intValue();
        if ((i3 & 3) != 2 || !composer3.z()) {
          String text3 = this.text;
          if (text3 != null) {
            long color3 = CustomColorsDefaults.currentCustomColors(composer3).textColor;
            l7_2.b(text3, null, color3, a0_2.s(16), null, l3.s_2.e, 0L, null, 0L, 0, false, 0, 0, null, composer3, 199680, 0, 131026);
          }
        } else {
          composer3.Q();
        }
        return b0_2.a;
      case 3:
        l1.q_2 composer4 = (l1.q_2) p1;
        int i4 = ((Number) p2).intValue();
        if ((i4 & 3) != 2 || !composer4.z()) {
          // Color comes from the w0_2 value read with composer4.j(y0_2.a) rather than from the
          // custom colors, and the text is passed on even when it is null.
          l7_2.b(this.text, null, ((w0_2) composer4.j(y0_2.a)).q, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131066);
        } else {
          composer4.Q();
        }
        return b0_2.a;
      case 4:
        l1.q_2 composer5 = (l1.q_2) p1;
        int i5 = ((Number) p2).intValue();
        if ((i5 & 3) != 2 || !composer5.z()) {
          String text4 = this.text;
          if (text4 != null) {
            long color4 = CustomColorsDefaults.currentCustomColors(composer5).textColor;
            l7_2.b(text4, null, color4, a0_2.s(16), null, l3.s_2.e, 0L, null, 0L, 0, false, 0, 0, null, composer5, 199680, 0, 131026);
          }
        } else {
          composer5.Q();
        }
        return b0_2.a;
      case 5:
        l1.q_2 composer6 = (l1.q_2) p1;
        int i6 = ((Number) p2).intValue();
        if ((i6 & 3) != 2 || !composer6.z()) {
          String text5 = this.text;
          if (text5 != null) {
            long color5 = CustomColorsDefaults.currentCustomColors(composer6).textColor;
            l7_2.b(text5, null, color5, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131066);
          }
        } else {
          composer6.Q();
        }
        return b0_2.a;
      default:
        l1.q_2 composer7 = (l1.q_2) p1;
        int i7 = ((Number) p2).intValue();
        if ((i7 & 3) != 2 || !composer7.z()) {
          // Any kind of 6 or more, or below 0, uses titleColor and a0_2.s(18) in place of the
          // textColor and a0_2.s(16) used by kinds 0, 2 and 4.
          long color6 = CustomColorsDefaults.currentCustomColors(composer7).titleColor;
          l7_2.b(this.text, null, color6, a0_2.s(18), null, l3.s_2.e, 0L, null, 0L, 0, false, 0, 0, null, composer7, 199680, 0, 131026);
        } else {
          composer7.Q();
        }
        return b0_2.a;
    }
  }
}
