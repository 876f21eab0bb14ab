/*
 * Shared stateless function that maps each trigger URI item to its b field; other item types fail
 * the cast.
 */
package app.core2;

import com.google.android.gms.measurement.internal.zzoh;

import java.util.function.Function;

public final class FieldExtractor implements Function {
	public static final FieldExtractor INSTANCE = new FieldExtractor();

	@Override
	public final Object apply(Object item) {
		return ((zzoh) item).b;
	}
}
