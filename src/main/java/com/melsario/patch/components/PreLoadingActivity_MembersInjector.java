/*
 * Dagger members injector that fills PreLoadingActivity's iUserPresenter field from a provider.
 * injectMembers fetches an instance from the provider on each call and hands it to the static
 * helper, which assigns the field directly. The field therefore has to be visible within this
 * package.
 */
package com.melsario.patch.components;

import com.melsario.profile.presenter.IUserProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreLoadingActivity_MembersInjector implements MembersInjector<PreLoadingActivity> {
    private final Provider<IUserProfilePresenter> iUserPresenterProvider;

    public PreLoadingActivity_MembersInjector(Provider<IUserProfilePresenter> iUserPresenterProvider) {
        this.iUserPresenterProvider = iUserPresenterProvider;
    }

    public static MembersInjector<PreLoadingActivity> create(
            Provider<IUserProfilePresenter> iUserPresenterProvider) {
        return new PreLoadingActivity_MembersInjector(iUserPresenterProvider);
    }

    @Override
    public void injectMembers(PreLoadingActivity instance) {
        // Calls get() on every injection; whether each call yields the same presenter depends on
        // how the provider is scoped.
        injectIUserPresenter(instance, iUserPresenterProvider.get());
    }

    public static void injectIUserPresenter(
            PreLoadingActivity instance, IUserProfilePresenter iUserPresenter) {
        instance.iUserPresenter = iUserPresenter;
    }
}
