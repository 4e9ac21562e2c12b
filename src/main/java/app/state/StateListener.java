/*
 * Callback that a StateBroadcaster's dispatch calls with each state value.
 */
package app.state;

public interface StateListener<StateT> {
    void onState(StateT state);
}
