/*
 * Installs the LaunchScreenActivity subcomponent and registers its builder in the
 * activity-injector map under LaunchScreenActivity.class.
 */
package com.melsario.di;

import android.app.Activity;

import com.melsario.auth.components.LaunchScreenActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Module providing the AndroidInjector for the binding defined in
 * {@link com.melsario.di.ActivityBuilder#bindLaunchScreenActivity()}. Subcomponents must be installed through modules
 * (i.e. {@code @Module(subcomponents = MySubcomponent.class)}).
 *
 * @see com.melsario.di.ActivityBuilder#bindLaunchScreenActivity()
 */
@Module(subcomponents = ActivityBuilder_BindLaunchScreenActivity.LaunchScreenActivitySubcomponent.class)
public abstract class ActivityBuilder_BindLaunchScreenActivity {
  /**
   * Private constructor: the class only carries module annotations and is never instantiated.
   */
  private ActivityBuilder_BindLaunchScreenActivity() {}

  /**
   * This map entry, keyed by the activity's class, lets dagger.android's dispatching injector find
   * the builder when that activity asks to be injected; without it, injecting that activity fails
   * at runtime.
   */
  @Binds
  @IntoMap
  @ActivityKey(LaunchScreenActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(LaunchScreenActivitySubcomponent.Builder builder);

  /**
   * AuthModule is installed in this subcomponent, which is how its ShowmePrint binding reaches
   * LaunchScreenActivity.
   */
  @Subcomponent(modules = {
      AuthModule.class
  })
  public interface LaunchScreenActivitySubcomponent extends AndroidInjector<LaunchScreenActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LaunchScreenActivity> {
    }
  }
}
