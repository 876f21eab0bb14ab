/*
 * Returns the serializer stored in a static field of another class.
 */
package app.flow;

import app.serialization.Serializer;

public final class Companion {
		public final Serializer serializer() {
			return CrashlyticsService.serializer;
		}
	}
