/*
 * Holds one shared t1.b_2, built from ContentVariant variant zero with a fixed int key.
 */
package app.episode.ui;

public abstract class ComposableLambdas {
	public static final t1.b_2 defaultLambda = new t1.b_2(ContentVariant.variantZero, -298131948, false);
}
