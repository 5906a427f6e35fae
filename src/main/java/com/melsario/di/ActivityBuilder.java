/*
 * Asks dagger.android to generate an injector subcomponent for LaunchScreenActivity, so that
 * activity needs no hand-written inject method.
 */
package com.melsario.di;

import com.melsario.auth.components.LaunchScreenActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ActivityBuilder {

    @ContributesAndroidInjector
    abstract LaunchScreenActivity bindLaunchScreenActivity();

}
