// Stand-in for androidx recyclerview-selection's SelectionTracker (the library is not served): a
// small working selection of keys. Each change redraws the changed items (through the
// RecyclerView's adapter, at the positions the ItemKeyProvider gives) and tells the observers.
// The app's adapters select on their own item clicks (tracker.select), so no touch handling is
// installed on the RecyclerView and the ItemDetailsLookup and StorageStrategy go unused.
package androidx.recyclerview.selection;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectionTracker<K> {

    public abstract boolean select(K key);

    public abstract boolean deselect(K key);

    public abstract boolean isSelected(K key);

    public abstract boolean hasSelection();

    public abstract boolean clearSelection();

    public abstract Selection<K> getSelection();

    public abstract void addObserver(SelectionObserver<K> observer);

    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(K key, boolean selected) {
        }

        public void onSelectionChanged() {
        }

        public void onSelectionCleared() {
        }
    }

    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(K key, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    public static final class Builder<K> {
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private SelectionPredicate<K> predicate = SelectionPredicates.createSelectAnything();

        /**
         * The selection id, the details lookup and the storage are dropped here, and no argument
         * is checked. The library's Builder rejects a null or blank selection id and a null
         * RecyclerView with IllegalArgumentException, and its build installs touch handling, which
         * this one never does.
         */
        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                       ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        public SelectionTracker<K> build() {
            return new DefaultSelectionTracker<>(recyclerView, keyProvider, predicate);
        }
    }

    private static final class DefaultSelectionTracker<K> extends SelectionTracker<K> {
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final SelectionPredicate<K> predicate;
        private final Selection<K> selection = new Selection<>();
        private final List<SelectionObserver<K>> observers = new ArrayList<>();

        DefaultSelectionTracker(RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                                SelectionPredicate<K> predicate) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.predicate = predicate;
        }

        @Override
        public boolean select(K key) {
            if (selection.contains(key) || !predicate.canSetStateForKey(key, true)) {
                return false;
            }
            if (!predicate.canSelectMultiple()) {
                for (K other : new ArrayList<>(selection.keys)) {
                    selection.keys.remove(other);
                    itemChanged(other, false);
                }
            }
            selection.keys.add(key);
            itemChanged(key, true);
            selectionChanged();
            return true;
        }

        @Override
        public boolean deselect(K key) {
            if (!selection.contains(key) || !predicate.canSetStateForKey(key, false)) {
                return false;
            }
            selection.keys.remove(key);
            itemChanged(key, false);
            selectionChanged();
            return true;
        }

        @Override
        public boolean isSelected(K key) {
            return selection.contains(key);
        }

        @Override
        public boolean hasSelection() {
            return !selection.isEmpty();
        }

        @Override
        public boolean clearSelection() {
            if (selection.isEmpty()) {
                return false;
            }
            for (K key : new ArrayList<>(selection.keys)) {
                selection.keys.remove(key);
                itemChanged(key, false);
            }
            for (SelectionObserver<K> observer : new ArrayList<>(observers)) {
                observer.onSelectionCleared();
            }
            selectionChanged();
            return true;
        }

        @Override
        public Selection<K> getSelection() {
            return selection;
        }

        @Override
        public void addObserver(SelectionObserver<K> observer) {
            observers.add(observer);
        }

        private void itemChanged(K key, boolean selected) {
            int position = keyProvider.getPosition(key);
            if (position != RecyclerView.NO_POSITION) {
                // The library's adapter bridge calls notifyItemChanged(position,
                // SELECTION_CHANGED_MARKER), so a partial rebind is possible. This stub calls it
                // with no payload, so the holder is rebound in full.
                recyclerView.getAdapter().notifyItemChanged(position);
            }
            for (SelectionObserver<K> observer : new ArrayList<>(observers)) {
                observer.onItemStateChanged(key, selected);
            }
        }

        private void selectionChanged() {
            for (SelectionObserver<K> observer : new ArrayList<>(observers)) {
                observer.onSelectionChanged();
            }
        }
    }
}
