/*
 * Receives chart load results: the track list on success, otherwise onError.
 */
package com.melsario.chart.view;

import com.melsario.kingdom.model.ChartTrack;

import java.util.List;

public interface IChartView {
    void onComplete(List<ChartTrack> chartTrackList);
    void onError();
}
