package app.episode.ui;

public abstract class PlaceholderLambdas {
	/**
	 * Wraps the single RetryButtonContent.INSTANCE in one shared static instance.
	 */
	public static final t1.b_2 placeholderLambda = new t1.b_2(RetryButtonContent.INSTANCE, -223203489, false);
}
