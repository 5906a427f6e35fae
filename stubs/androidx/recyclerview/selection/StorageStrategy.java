// Stand-in for androidx recyclerview-selection's StorageStrategy (the library is not served): says
// how the keys would be kept in saved instance state; the callers never save or restore a
// selection, so it holds nothing.
package androidx.recyclerview.selection;

import android.os.Parcelable;

public class StorageStrategy<K> {

    private StorageStrategy() {
    }

    public static <K extends Parcelable> StorageStrategy<K> createParcelableStorage(Class<K> type) {
        return new StorageStrategy<>();
    }
}
