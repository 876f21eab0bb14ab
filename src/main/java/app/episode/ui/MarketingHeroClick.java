/*
 * A no-argument click handler that passes the stored MarketingHero to the stored Function1 and
 * returns tq.b0_2.a. Every value of variant, including values other than 0 and 1, makes the same
 * call.
 */
package app.episode.ui;

import com.lansano.rap.em.app.api.entities.MarketingHero;

public final class MarketingHeroClick implements kotlin.jvm.functions.Function0 {
	public final int variant;
	public final kotlin.jvm.functions.Function1 onHeroSelected;
	public final MarketingHero hero;

	public MarketingHeroClick(kotlin.jvm.functions.Function1 valueCallback, MarketingHero marketingHero, int i) {
		this.variant = i;
		this.onHeroSelected = valueCallback;
		this.hero = marketingHero;
	}

	@Override
	public final Object invoke() {
		switch (this.variant) {
			case 0:
				this.onHeroSelected.invoke(this.hero);
				break;
			case 1:
				this.onHeroSelected.invoke(this.hero);
				break;
			default:
				this.onHeroSelected.invoke(this.hero);
				break;
		}
		return tq.b0_2.a;
	}
}
