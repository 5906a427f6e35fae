/*
 * Declares one method, setLayoutFetchError, with no arguments or result, for implementing classes.
 */
package com.melsario.interfaces;

public interface FetchErrorView {

  void setLayoutFetchError();
}
