/*
 * Single entry point a chart view uses to request chart data.
 */
package com.melsario.chart.presenter;

public interface IChartPresenter {
    void loadChart();
}
