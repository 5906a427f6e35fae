/*
 * A one-method interface; implementers supply hit(), which takes and returns nothing.
 */
package com.melsario.tracker;

public interface ITrackerScreenView {
    void hit();
}
