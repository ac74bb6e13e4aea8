package com.evberen.common.core.services.charts.filtereq;

import com.evberen.common.core.components.charts.model.filtereq.FilterEQChartModel;

/**
 * Factory service to create and initialize the FILTER EQ Chart Model and
 * Service
 */
public interface FilterEQChartServiceFactory
{

    /**
     * The service returned here is bound to the model from getChartModel.
     */
    public FilterEQChartService getChartService();

    public FilterEQChartModel getChartModel();

}
