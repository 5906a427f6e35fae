/*
 * Declares one method, injected, with no arguments or result, for implementing classes to supply.
 */
package com.melsario.interfaces;

public interface KingdomInjector {

  void injected();
}
