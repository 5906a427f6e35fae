/*
 * Callbacks through which a presenter delivers fetched moods or reports a failed fetch.
 */
package com.melsario.mood.interfaces;

import com.melsario.kingdom.model.Mood;

import java.util.List;

public interface IMoodView {
    void onFetchMoodSuccess(List<Mood> response);
    void onFetchError();
}
