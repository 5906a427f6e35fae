/*
 * Assigns the IAuthPresenter dependency to a SettingActivity's mPresenter field. injectMembers
 * asks the stored provider for a presenter on each call, while the static injectMPresenter assigns
 * a given presenter directly. create is a factory for the injector.
 */
package com.melsario.favorite.activity;

import com.melsario.auth.presenter.IAuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
    private final Provider<IAuthPresenter> mPresenterProvider;

    public SettingActivity_MembersInjector(Provider<IAuthPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<SettingActivity> create(Provider<IAuthPresenter> mPresenterProvider) {
        return new SettingActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(SettingActivity instance) {
        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static void injectMPresenter(SettingActivity instance, IAuthPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
