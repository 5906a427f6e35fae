/*
 * Dagger factory that calls AuthModule.provideShowmePrint on each get, so each request yields a
 * fresh ShowmePrint; a null result is rejected.
 */
package com.melsario.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideShowmePrintFactory
    implements Factory<ShowmePrint> {
  /**
   * Stateless, so one shared instance serves every create() call.
   */
  private static final AuthModule_ProvideShowmePrintFactory INSTANCE = new AuthModule_ProvideShowmePrintFactory();

  @Override
  public ShowmePrint get() {
    // A null from the module method fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        AuthModule.provideShowmePrint(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthModule_ProvideShowmePrintFactory create() {
    return INSTANCE;
  }

  /**
   * Static shortcut for generated code that calls the module directly, without a Factory object.
   */
  public static ShowmePrint proxyProvideShowmePrint() {
    return Preconditions.checkNotNull(
        AuthModule.provideShowmePrint(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
