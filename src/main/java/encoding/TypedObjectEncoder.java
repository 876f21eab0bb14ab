/*
 * ObjectEncoder subtype that declares no methods of its own.
 */
package encoding;

public interface TypedObjectEncoder extends ObjectEncoder {}
