package com.melsario.di;

import com.melsario.auth.components.LaunchScreenActivity;

import dagger.Module;

/**
 * Declares which activities get Android injectors generated.
 */
@Module
public abstract class ActivityBuilder {

    /**
     * Each abstract method here leads to a generated subcomponent module for that activity.
     */
    abstract LaunchScreenActivity bindLaunchScreenActivity();

}
