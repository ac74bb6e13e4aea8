package com.evberen.common.core.services.charts.filtereq;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Chart Service Helper to support common conversions and checks related to FILTER
 * EQ Charts Data
 */
public class FilterEQChartServiceHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(FilterEQChartServiceHelper.class);

    /**
     * Returns a Boolean Value of the passed Object. A Double whose integer part
     * is different than 0 gives true, otherwise false; a Boolean is returned
     * as is; anything else gives null
     *
     * @param currentValue the Double or Boolean Object to get the Boolean from
     * @return the Boolean value of the passed Object, or null
     */
    public Boolean getBooleanValue(Object currentValue) {

        Double doubleValue;
        Boolean booleanValue = null;
        try {
            // A non-Double such as an Integer fails this cast. The cast to Boolean then fails too,
            // so the result is null.
            doubleValue = (Double) currentValue;
            // intValue truncates toward zero, so 0.9 and -0.9 give false, while 1.0 and -2.5 give
            // true.
            int integerValue = doubleValue.intValue();
            booleanValue = integerValue != 0;
        } catch (Exception e) {
            LOGGER.trace(String.format("Boolean Value %s is not numeric, will attempt to parse textual value", currentValue));
        }
        // Reached only when the Double path failed. A null input also ends here: intValue throws,
        // and casting null to Boolean yields null.
        if (booleanValue == null) {
            try {
                booleanValue = (Boolean) currentValue;
            } catch (Exception e) {
                LOGGER.trace(String.format("Boolean Value %s is not boolean, will return null", currentValue));
            }
        }

        return booleanValue;

    }

}
