/*
 * Three shared instances of one two-argument lambda, told apart by $variant, each drawing a small
 * piece of UI in the current custom colours. Variant 0 calls c4_2.g with the background colour.
 * Variants 1 and 2 make the same r1_2.b call, using the colour field. Any other value calls r1_2.b
 * with the result of o2.c_2.M(). The first argument is cast to l1.q_2 and the second is read as an
 * int flag word.
 */
package app.episode.ui;

import app.theme.CustomColorsDefaults;
import app.sheet.c4_2;
import app.sheet.r1_2;

public final class ContentVariant implements hr.n_2 {
	public static final ContentVariant variantZero = new ContentVariant(0);
	public static final ContentVariant variantOne = new ContentVariant(1);
	public static final ContentVariant variantTwo = new ContentVariant(2);
	/**
	 * The shared instances use only 0, 1 and 2; any other value reaches the default branch.
	 */
	public final int $variant;

	public ContentVariant(int i) {
		this.$variant = i;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		l1.q_2 composer;
		switch (this.$variant) {
			case 0:
				composer = (l1.q_2) obj;
				Number number = (Number) obj2;
				// When the low two bits equal 2 and composer.z() is true, composer.Q() is called
				// and nothing is drawn. Example: a flag of 6 gives 6 & 3 = 2, so the result
				// depends on composer.z(); a flag of 3 gives 3, so it always draws.
				if ((number.intValue() & 3) == 2 && composer.z()) {
					composer.Q();
				} else {
					c4_2.g(null, 1, CustomColorsDefaults.currentCustomColors(composer).background, composer, 48, 1);
				}
				return tq.b0_2.a;
			case 1:
				composer = (l1.q_2) obj;
				Number number2 = (Number) obj2;
				if ((number2.intValue() & 3) == 2 && composer.z()) {
					composer.Q();
				} else {
					r1_2.b(com.bumptech.glide.c_2.G(), nr.j0_2.V(2132017222, composer), null, CustomColorsDefaults.currentCustomColors(composer).color, composer, 0, 4);
				}
				return tq.b0_2.a;
			case 2:
				composer = (l1.q_2) obj;
				Number number3 = (Number) obj2;
				if ((number3.intValue() & 3) == 2 && composer.z()) {
					composer.Q();
				} else {
					r1_2.b(com.bumptech.glide.c_2.G(), nr.j0_2.V(2132017222, composer), null, CustomColorsDefaults.currentCustomColors(composer).color, composer, 0, 4);
				}
				return tq.b0_2.a;
			default:
				composer = (l1.q_2) obj;
				Number number4 = (Number) obj2;
				if ((number4.intValue() & 3) == 2 && composer.z()) {
					composer.Q();
				} else {
					k2.f_2 icon = o2.c_2.M();
					r1_2.b(icon, null, x1.q_2.a, CustomColorsDefaults.currentCustomColors(composer).color, composer, 48, 0);
				}
				return tq.b0_2.a;
		}
	}
}
