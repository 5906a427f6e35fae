/*
 * Keyword callbacks for a row tap and a delete, plus emptyViewClicked.
 */
package com.melsario.interfaces.listeners;

public interface SearchHistoryListener {
    void rowClicked(String keyword);

    void historyDelete(String keyword);

    void emptyViewClicked();
}
