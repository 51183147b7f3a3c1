package app.core;

/**
 * An {@link Indexed} object with a key and an index.
 *
 */
public class IndexHolder implements Indexed {

    public final String key;

    /**
     * Starts at 0 until set. Unlike key, it may change after construction.
     */
    public int index;

    /**
     * Instance constructor.
     *
     * @param key identifier of the object.
     */
    public IndexHolder(String key) {
        this.key = key;
    }

    /*--------------------------------*
     * I N D E X E D    M E T H O D S *
     *--------------------------------*/

    @Override
    public int getIndex() {
        return this.index;
    }
}
