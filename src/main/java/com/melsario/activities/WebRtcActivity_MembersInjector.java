/*
 * Assigns the live presenter to a WebRtcActivity for the dependency injection framework (Dagger).
 * Each injectMembers call fetches a presenter from the provider and writes it into the activity's
 * package-private field, which is why that field cannot be private.
 */
package com.melsario.activities;

import com.melsario.discover.presenter.ILivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
		"unchecked",
		"rawtypes"
})
public final class WebRtcActivity_MembersInjector implements MembersInjector<WebRtcActivity> {

	private final Provider<ILivePresenter> iLivePresenterProvider;

	public WebRtcActivity_MembersInjector(Provider<ILivePresenter> iLivePresenterProvider) {
		this.iLivePresenterProvider = iLivePresenterProvider;
	}

	public static MembersInjector<WebRtcActivity> create(Provider<ILivePresenter> iLivePresenterProvider) {
		return new WebRtcActivity_MembersInjector(iLivePresenterProvider);
	}

	@Override
	public void injectMembers(WebRtcActivity instance) {
		// The provider is asked again on every injection, so whether instances are shared depends
		// on how it is bound.
		injectILivePresenter(instance, iLivePresenterProvider.get());
	}

	public static void injectILivePresenter(WebRtcActivity instance, ILivePresenter iLivePresenter) {
		instance.iLivePresenter = iLivePresenter;
	}
}
