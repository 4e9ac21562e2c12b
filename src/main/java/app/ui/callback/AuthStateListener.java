package app.ui.callback;

/**
 * Callbacks fired when the user's sign-in state changes.
 */
public interface AuthStateListener {

    void onSignedIn();

    void onSignedOut();
}
