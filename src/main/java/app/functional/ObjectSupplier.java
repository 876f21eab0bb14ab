/*
 * Declares a source with no arguments that returns one Object per call.
 */
package app.functional;

public interface ObjectSupplier {
    Object get();
}
