/*
 * Single-method lookup that takes a key and a default value.
 */
package app.core2;

public interface StringResolver {
	String lookupValue(String key, String defaultValue);
}
