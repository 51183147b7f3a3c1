package app.core;

/**
 * An object that exposes an integer index.
 *
 */
public interface Indexed {
    /**
     * Implementations decide what the index means; no range is enforced here.
     */
    int getIndex();
}
