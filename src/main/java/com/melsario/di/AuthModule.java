/*
 * Supplies a new, unscoped ShowmePrint to whatever graph installs this module.
 */
package com.melsario.di;

import dagger.Module;
import dagger.Provides;

@Module
public class AuthModule {


    /**
     * Static, so Dagger can call it without creating a module instance.
     */
    @Provides
    static ShowmePrint provideShowmePrint(){
        return new ShowmePrint();
    }
}
