/*
 * Empty interface with no methods; it declares no behaviour of its own.
 */
package app.ui.callback;

public interface UpdateMarker {
}
