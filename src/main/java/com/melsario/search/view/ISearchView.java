/*
 * Receives each search outcome: a Search on success, or a bare failure signal.
 */
package com.melsario.search.view;

import com.melsario.kingdom.model.Search;

public interface ISearchView {

    void onSearchSuccessful(Search search);

    void onSearchFailure();

}
