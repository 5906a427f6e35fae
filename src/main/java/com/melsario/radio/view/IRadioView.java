/*
 * Results of radio loads: a raw list of loaded items, or an error.
 */
package com.melsario.radio.view;

import java.util.ArrayList;

public interface IRadioView {
    void onLoaded(ArrayList data);

    void onLoadedError();
}
