package app.factory

/**
 * Marker for a function that returns R.
 */
public interface c_2<out R>
