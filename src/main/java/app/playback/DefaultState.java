/*
 * Provides one shared instance of a state that carries no data.
 */
package app.playback;

public final class DefaultState extends BaseState {
    public static final DefaultState INSTANCE = new DefaultState();
}
