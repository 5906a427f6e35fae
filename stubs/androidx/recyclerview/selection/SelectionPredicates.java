// Stand-in for androidx recyclerview-selection's SelectionPredicates (the library is not served).
package androidx.recyclerview.selection;

public final class SelectionPredicates {

    private SelectionPredicates() {
    }

    public static <K> SelectionTracker.SelectionPredicate<K> createSelectAnything() {
        return predicate(true);
    }

    /** Any key may be selected, but only one at a time. */
    public static <K> SelectionTracker.SelectionPredicate<K> createSelectSingleAnything() {
        return predicate(false);
    }

    private static <K> SelectionTracker.SelectionPredicate<K> predicate(boolean multiple) {
        return new SelectionTracker.SelectionPredicate<K>() {
            @Override
            public boolean canSetStateForKey(K key, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSelectMultiple() {
                return multiple;
            }
        };
    }
}
