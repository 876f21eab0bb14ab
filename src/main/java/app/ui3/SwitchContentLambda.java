/*
 * Builds content from a label, an action and a u0_2 style, with kind picking the form. Kinds 0, 2,
 * 4, 6, 8, 9 and 10 wrap a CombinedData of label and style in t1.c_2.e and hand it with the action
 * to c4_2.m. Kinds 1, 3, 5, 7 and every other value instead compute d4_2.b.a(a_2.a) and pass it
 * through l1.b_2.a together with a new SwitchContentLambda of an inner kind, so those outer kinds
 * add only that wrapping around an inner one. All branches share the same two-bit check on p2 and
 * composer.z() before doing any work.
 */
package app.ui3;

import em.a_2;

import app.codec.u0_2;

import app.sheet.c4_2;
import app.sheet.d4_2;

import l1.i1_2;

import tq.b0_2;

/** Composable content lambdas; {@code kind} selects the variant. */
public final class SwitchContentLambda implements hr.n_2 {
  public final int kind;
  public final String label;
  public final hr.a_2 action;
  public final u0_2 style;

  /**
   * Both constructors store the same three values and differ only in the order of label and
   * action, so a call site may pass them either way.
   */
  public SwitchContentLambda(String label, hr.a_2 action, u0_2 style, int kind) {
    this.kind = kind;
    this.label = label;
    this.action = action;
    this.style = style;
  }

  public SwitchContentLambda(hr.a_2 action, String label, u0_2 style, int kind) {
    this.kind = kind;
    this.action = action;
    this.label = label;
    this.style = style;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
      case 0:
        l1.q_2 composer = (l1.q_2) p1;
        int i = ((Number) p2).intValue();
        // Content is built unless the low two bits of p2 are 2 and z() returns true; for p2 = 2
        // with z() true the branch calls Q() and returns b0_2.a.
        if ((i & 3) != 2 || !composer.z()) {
          String label = this.label;
          u0_2 style = this.style;
          // CombinedData variant 0 carries only label and style; the action goes straight to
          // c4_2.m below, not into the content.
          t1.b_2 content = t1.c_2.e(1308009273, new CombinedData(label, style, 0), composer);
          // Each CombinedData branch calls c4_2.m with this same argument shape, differing only in
          // the content it passes.
          c4_2.m(this.action, null, false, null, null, null, content, composer, 805306368, 510);
        } else {
          composer.Q();
        }
        return b0_2.a;
      case 1:
        l1.q_2 composer2 = (l1.q_2) p1;
        int i2 = ((Number) p2).intValue();
        if ((i2 & 3) != 2 || !composer2.z()) {
          // Kind 1 wraps kind 0: it takes d4_2.b.a(a_2.a) and supplies it to l1.b_2.a alongside
          // content that re-enters invoke with kind 0 and the same three fields.
          i1_2 provided = d4_2.b.a(a_2.a);
          u0_2 style2 = this.style;
          hr.a_2 action = this.action;
          String label2 = this.label;
          // The inner lambda is built with the action-first constructor, and the flag 56 is the
          // same in every wrapping branch.
          l1.b_2.a(provided, t1.c_2.e(-1863539562, new SwitchContentLambda(action, label2, style2, 0), composer2), composer2, 56);
        } else {
          composer2.Q();
        }
        return b0_2.a;
      case 2:
        l1.q_2 composer3 = (l1.q_2) p1;
        int i3 = ((Number) p2).intValue();
        if ((i3 & 3) != 2 || !composer3.z()) {
          String label3 = this.label;
          u0_2 style3 = this.style;
          t1.b_2 content2 = t1.c_2.e(-861870513, new CombinedData(label3, style3, 1), composer3);
          c4_2.m(this.action, null, false, null, null, null, content2, composer3, 805306368, 510);
        } else {
          composer3.Q();
        }
        return b0_2.a;
      case 3:
        l1.q_2 composer4 = (l1.q_2) p1;
        int i4 = ((Number) p2).intValue();
        if ((i4 & 3) != 2 || !composer4.z()) {
          String label4 = this.label;
          // Unlike kind 1, kind 3 draws nothing when label is null; it wraps kind 2, whose
          // CombinedData variant is 1.
          if (label4 != null) {
            i1_2 provided2 = d4_2.b.a(a_2.a);
            hr.a_2 action2 = this.action;
            u0_2 style4 = this.style;
            l1.b_2.a(provided2, t1.c_2.e(249988370, new SwitchContentLambda(action2, label4, style4, 2), composer4), composer4, 56);
          }
        } else {
          composer4.Q();
        }
        return b0_2.a;
      case 4:
        l1.q_2 composer5 = (l1.q_2) p1;
        int i5 = ((Number) p2).intValue();
        if ((i5 & 3) != 2 || !composer5.z()) {
          u0_2 style5 = this.style;
          String label5 = this.label;
          t1.b_2 content3 = t1.c_2.e(1057117223, new CombinedData(label5, style5, 2), composer5);
          c4_2.m(this.action, null, false, null, null, null, content3, composer5, 805306368, 510);
        } else {
          composer5.Q();
        }
        return b0_2.a;
      case 5:
        l1.q_2 composer6 = (l1.q_2) p1;
        int i6 = ((Number) p2).intValue();
        if ((i6 & 3) != 2 || !composer6.z()) {
          i1_2 provided3 = d4_2.b.a(a_2.a);
          u0_2 style6 = this.style;
          hr.a_2 action3 = this.action;
          String label6 = this.label;
          // Kind 5 wraps kind 4 with no null check, so a null label reaches CombinedData variant
          // 2.
          l1.b_2.a(provided3, t1.c_2.e(-1684525372, new SwitchContentLambda(action3, label6, style6, 4), composer6), composer6, 56);
        } else {
          composer6.Q();
        }
        return b0_2.a;
      case 6:
        l1.q_2 composer7 = (l1.q_2) p1;
        int i7 = ((Number) p2).intValue();
        if ((i7 & 3) != 2 || !composer7.z()) {
          String label7 = this.label;
          u0_2 style7 = this.style;
          t1.b_2 content4 = t1.c_2.e(-237602627, new CombinedData(label7, style7, 3), composer7);
          c4_2.m(this.action, null, false, null, null, null, content4, composer7, 805306368, 510);
        } else {
          composer7.Q();
        }
        return b0_2.a;
      case 7:
        l1.q_2 composer8 = (l1.q_2) p1;
        int i8 = ((Number) p2).intValue();
        if ((i8 & 3) != 2 || !composer8.z()) {
          String label8 = this.label;
          // Kind 7 has the same null guard as kind 3 and wraps kind 6.
          if (label8 != null) {
            i1_2 provided4 = d4_2.b.a(a_2.a);
            hr.a_2 action4 = this.action;
            u0_2 style8 = this.style;
            l1.b_2.a(provided4, t1.c_2.e(890340928, new SwitchContentLambda(action4, label8, style8, 6), composer8), composer8, 56);
          }
        } else {
          composer8.Q();
        }
        return b0_2.a;
      case 8:
        l1.q_2 composer9 = (l1.q_2) p1;
        int i9 = ((Number) p2).intValue();
        if ((i9 & 3) != 2 || !composer9.z()) {
          u0_2 style9 = this.style;
          String label9 = this.label;
          // Kinds 8 and 9 have no wrapping kind in this class and map to CombinedData variants 4
          // and 5.
          t1.b_2 content5 = t1.c_2.e(-1220376926, new CombinedData(label9, style9, 4), composer9);
          c4_2.m(this.action, null, false, null, null, null, content5, composer9, 805306368, 510);
        } else {
          composer9.Q();
        }
        return b0_2.a;
      case 9:
        l1.q_2 composer10 = (l1.q_2) p1;
        int i10 = ((Number) p2).intValue();
        if ((i10 & 3) != 2 || !composer10.z()) {
          u0_2 style10 = this.style;
          String label10 = this.label;
          t1.b_2 content6 = t1.c_2.e(1580867851, new CombinedData(label10, style10, 5), composer10);
          c4_2.m(this.action, null, false, null, null, null, content6, composer10, 805306368, 510);
        } else {
          composer10.Q();
        }
        return b0_2.a;
      case 10:
        l1.q_2 composer11 = (l1.q_2) p1;
        int i11 = ((Number) p2).intValue();
        if ((i11 & 3) != 2 || !composer11.z()) {
          u0_2 style11 = this.style;
          String label11 = this.label;
          t1.b_2 content7 = t1.c_2.e(1105456388, new CombinedData(label11, style11, 6), composer11);
          c4_2.m(this.action, null, false, null, null, null, content7, composer11, 805306368, 510);
        } else {
          composer11.Q();
        }
        return b0_2.a;
      default:
        l1.q_2 composer12 = (l1.q_2) p1;
        int i12 = ((Number) p2).intValue();
        if ((i12 & 3) != 2 || !composer12.z()) {
          // Any kind of 11 or more, or negative, wraps kind 10 and so ends in CombinedData variant
          // 6; unlike kinds 3 and 7 it does not test label for null.
          i1_2 provided5 = d4_2.b.a(a_2.a);
          u0_2 style12 = this.style;
          hr.a_2 action5 = this.action;
          String label12 = this.label;
          l1.b_2.a(provided5, t1.c_2.e(-206377567, new SwitchContentLambda(action5, label12, style12, 10), composer12), composer12, 56);
        } else {
          composer12.Q();
        }
        return b0_2.a;
    }
  }
}
