/*
 * Holds two shared t1.b_2 instances, built from ContentVariant variants one and two, each with its
 * own int key.
 */
package app.episode.ui;

public abstract class ButtonLambdas {
	public static final t1.b_2 primaryLambda = new t1.b_2(ContentVariant.variantOne, 123972983, false);
	public static final t1.b_2 secondaryLambda = new t1.b_2(ContentVariant.variantTwo, 266589783, false);
}
