/*
 * Linea measured-response filter: an enabled flag plus three float arrays giving the frequency
 * grid and the real and imaginary parts of the response at each point. The default is a flat unity
 * response, real 1 and imaginary 0, at 20, 1000 and 20000 Hz.
 */
package com.evberen.common.model.filters.linea;

import com.evberen.common.model.filters.linea.base.LineaFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterType;

/** Linea filter: a measured complex transfer function on its own frequency grid (Hz). */
public class MeasuredFilter extends LineaFilter {

    public MeasuredFilter() {
        super(LineaFilterType.MEASURED);
        setEnabled(true);
        setFrequencies(new float[] {20f, 1000f, 20000f});
        setRealTf(new float[] {1f, 1f, 1f});
        setImagTf(new float[] {0f, 0f, 0f});
    }

    public boolean isEnabled() {
        return getValue(LineaFilterParameter.ENABLED);
    }

    public void setEnabled(boolean enabled) {
        setValue(LineaFilterParameter.ENABLED, enabled);
    }

    public float[] getFrequencies() {
        // Returns the stored array itself, so writing into it changes the filter without firing a
        // change.
        return getValue(LineaFilterParameter.FREQUENCIES);
    }

    public void setFrequencies(float[] frequencies) {
        // Each array is set on its own and this class does not keep the three lengths equal;
        // replace all three together for a new grid.
        setValue(LineaFilterParameter.FREQUENCIES, frequencies);
    }

    public float[] getRealTf() {
        return getValue(LineaFilterParameter.REAL_TF);
    }

    public void setRealTf(float[] realTf) {
        setValue(LineaFilterParameter.REAL_TF, realTf);
    }

    public float[] getImagTf() {
        return getValue(LineaFilterParameter.IMAG_TF);
    }

    public void setImagTf(float[] imagTf) {
        setValue(LineaFilterParameter.IMAG_TF, imagTf);
    }
}
