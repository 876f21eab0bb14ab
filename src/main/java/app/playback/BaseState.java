/*
 * Empty abstract root for state objects, with no fields or behaviour.
 */
package app.playback;

public abstract class BaseState {
}
