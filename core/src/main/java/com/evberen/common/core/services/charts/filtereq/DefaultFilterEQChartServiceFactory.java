/*
 * Pairs an injected chart service with a new chart model: init creates the model and sets it on
 * the service, after which both getters return that linked pair.
 */
package com.evberen.common.core.services.charts.filtereq;

import com.evberen.common.core.components.charts.model.filtereq.FilterEQChartModel;

import javax.inject.Inject;

/**
 * Implementation of Factory that creates and initializes the Filter EQ
 * Chart Model and Service
 */
public class DefaultFilterEQChartServiceFactory implements FilterEQChartServiceFactory
{

    @Inject
    private DefaultFilterEQChartService chartService;

    private FilterEQChartModel chartModel;

    /**
     * Must run after injection and before use; until then getChartModel returns null.
     */
    public void init()
    {
        this.chartModel = new FilterEQChartModel();
        this.chartService.setChartModel(this.chartModel);
    }

    @Override
    public FilterEQChartService getChartService()
    {
        return this.chartService;
    }

    @Override
    public FilterEQChartModel getChartModel()
    {
        return this.chartModel;
    }

}
