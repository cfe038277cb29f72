package app.adapter;

/**
 * Marker for callbacks a screen hands to its list adapter; it declares no events yet.
 */
public interface AdapterCallback {
}
