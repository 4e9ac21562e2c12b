package app.core;

/**
 * Source of the states that a StateBroadcaster hands on; it declares no methods.
 */
public interface ResultSource {
}
