// Stand-in for androidx recyclerview-selection's ItemKeyProvider (the library is not served): maps
// adapter positions to selection keys and back.
package androidx.recyclerview.selection;

public abstract class ItemKeyProvider<K> {

    public static final int SCOPE_CACHED = 1;

    /** scope: which keys getKey can answer; not used here. */
    protected ItemKeyProvider(int scope) {
    }

    public abstract K getKey(int position);

    /** The adapter position of the key, or RecyclerView.NO_POSITION. */
    public abstract int getPosition(K key);
}
