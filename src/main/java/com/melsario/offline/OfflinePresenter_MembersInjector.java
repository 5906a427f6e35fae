/*
 * Writes the three package-visible gateway fields of an existing OfflinePresenter. injectMembers
 * reads each provider once per call, in the order music, streaming, ranking, and passes the values
 * to the static setters. OfflinePresenter_Factory also calls these setters directly after
 * construction.
 */
package com.melsario.offline;

import com.melsario.kingdom.gateway.MusicGateway;
import com.melsario.kingdom.gateway.RankingGateway;
import com.melsario.kingdom.gateway.StreamingGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflinePresenter_MembersInjector implements MembersInjector<OfflinePresenter> {
  private final Provider<MusicGateway> mTrackGatewayProvider;

  private final Provider<StreamingGateway> mStreamingGatewayProvider;

  private final Provider<RankingGateway> mRankingGatewayProvider;

  /**
   * Holds providers rather than instances, so each injection receives whatever objects the
   * providers return at that time.
   */
  public OfflinePresenter_MembersInjector(
      Provider<MusicGateway> mTrackGatewayProvider,
      Provider<StreamingGateway> mStreamingGatewayProvider,
      Provider<RankingGateway> mRankingGatewayProvider) {
    this.mTrackGatewayProvider = mTrackGatewayProvider;
    this.mStreamingGatewayProvider = mStreamingGatewayProvider;
    this.mRankingGatewayProvider = mRankingGatewayProvider;
  }

  public static MembersInjector<OfflinePresenter> create(
      Provider<MusicGateway> mTrackGatewayProvider,
      Provider<StreamingGateway> mStreamingGatewayProvider,
      Provider<RankingGateway> mRankingGatewayProvider) {
    return new OfflinePresenter_MembersInjector(
        mTrackGatewayProvider, mStreamingGatewayProvider, mRankingGatewayProvider);
  }

  @Override
  public void injectMembers(OfflinePresenter instance) {
    injectMTrackGateway(instance, mTrackGatewayProvider.get());
    injectMStreamingGateway(instance, mStreamingGatewayProvider.get());
    injectMRankingGateway(instance, mRankingGatewayProvider.get());
  }

  /**
   * The music gateway goes into mTrackGateway, the field that migrateOfflineTrack uses to fetch
   * tracks by slug.
   */
  public static void injectMTrackGateway(OfflinePresenter instance, MusicGateway mTrackGateway) {
    instance.mTrackGateway = mTrackGateway;
  }

  public static void injectMStreamingGateway(
      OfflinePresenter instance, StreamingGateway mStreamingGateway) {
    instance.mStreamingGateway = mStreamingGateway;
  }

  /**
   * Sets the gateway that countPlayOnline posts play counters through.
   */
  public static void injectMRankingGateway(
      OfflinePresenter instance, RankingGateway mRankingGateway) {
    instance.mRankingGateway = mRankingGateway;
  }
}
