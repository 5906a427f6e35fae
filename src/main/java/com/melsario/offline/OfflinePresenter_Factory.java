/*
 * Dagger factory for OfflinePresenter. get calls the no-argument constructor, which opens the
 * default Realm and requests injection itself. It then sets the music, streaming and ranking
 * gateways from the three providers.
 */
package com.melsario.offline;

import com.melsario.kingdom.gateway.MusicGateway;
import com.melsario.kingdom.gateway.RankingGateway;
import com.melsario.kingdom.gateway.StreamingGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflinePresenter_Factory implements Factory<OfflinePresenter> {
  private final Provider<MusicGateway> mTrackGatewayProvider;

  private final Provider<StreamingGateway> mStreamingGatewayProvider;

  private final Provider<RankingGateway> mRankingGatewayProvider;

  public OfflinePresenter_Factory(
      Provider<MusicGateway> mTrackGatewayProvider,
      Provider<StreamingGateway> mStreamingGatewayProvider,
      Provider<RankingGateway> mRankingGatewayProvider) {
    this.mTrackGatewayProvider = mTrackGatewayProvider;
    this.mStreamingGatewayProvider = mStreamingGatewayProvider;
    this.mRankingGatewayProvider = mRankingGatewayProvider;
  }

  @Override
  public OfflinePresenter get() {
    OfflinePresenter instance = new OfflinePresenter();
    // These assignments overwrite any gateway values present after the constructor returns, and
    // each get draws fresh values from every provider.
    OfflinePresenter_MembersInjector.injectMTrackGateway(instance, mTrackGatewayProvider.get());
    OfflinePresenter_MembersInjector.injectMStreamingGateway(instance, mStreamingGatewayProvider.get());
    OfflinePresenter_MembersInjector.injectMRankingGateway(instance, mRankingGatewayProvider.get());
    return instance;
  }

  public static OfflinePresenter_Factory create(
      Provider<MusicGateway> mTrackGatewayProvider,
      Provider<StreamingGateway> mStreamingGatewayProvider,
      Provider<RankingGateway> mRankingGatewayProvider) {
    return new OfflinePresenter_Factory(
        mTrackGatewayProvider, mStreamingGatewayProvider, mRankingGatewayProvider);
  }

  /**
   * Returns the constructor's result without assigning anything from the providers.
   */
  public static OfflinePresenter newOfflinePresenter() {
    return new OfflinePresenter();
  }
}
