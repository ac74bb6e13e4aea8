/*
 * Linea limiter model for the VX, TMAX and XMAX limiters, with one boxed value per setting. The
 * constructor stores false or zero under every key, so a new filter lists all twelve parameters in
 * constructor order. The accessors use Boolean and Double instead of primitives, so a setting can
 * be cleared: passing null removes the key and the getter then returns null rather than throwing.
 */
package com.evberen.common.model.filters.linea;

import com.evberen.common.model.filters.linea.base.LineaFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterType;

/** Linea filter: the VX (voltage), TMAX (thermal) and XMAX (excursion) limiters; values may be unset. */
public class VXLimiterFilter extends LineaFilter {

    public VXLimiterFilter() {
        super(LineaFilterType.VXLIMITER);
        // This order fixes the order of getParameters and toString; clearing a value and setting
        // it again moves it to the end. equals compares key sets, so order does not matter there,
        // but a cleared setting makes two filters unequal.
        setVxActivated(false);
        setVxThresholdVolts(0.0);
        setVxOvershoot(0.0);
        setVxFrequency(0.0);
        setVxThresholdHigh(0.0);
        setVxOvershootHigh(0.0);
        setTmaxThreshold(0.0);
        setTmaxAttack(0.0);
        setTmaxRelease(0.0);
        setXmaxThreshold(0.0);
        setXmaxFrequency(0.0);
        setXmaxMinFrequency(0.0);
    }

    public Boolean isVxActivated() {
        // Returns null once cleared, so callers must check before unboxing.
        return getValue(LineaFilterParameter.VX_ACTIVATED);
    }

    public void setVxActivated(Boolean vxActivated) {
        setValue(LineaFilterParameter.VX_ACTIVATED, vxActivated);
    }

    public Double getVxThresholdVolts() {
        return getValue(LineaFilterParameter.VX_THRESHOLD_VOLTS);
    }

    public void setVxThresholdVolts(Double vxThresholdVolts) {
        // Null clears the setting instead of storing zero.
        setValue(LineaFilterParameter.VX_THRESHOLD_VOLTS, vxThresholdVolts);
    }

    public Double getVxOvershoot() {
        return getValue(LineaFilterParameter.VX_OVERSHOOT);
    }

    public void setVxOvershoot(Double vxOvershoot) {
        setValue(LineaFilterParameter.VX_OVERSHOOT, vxOvershoot);
    }

    public Double getVxFrequency() {
        return getValue(LineaFilterParameter.VX_FREQUENCY);
    }

    public void setVxFrequency(Double vxFrequency) {
        setValue(LineaFilterParameter.VX_FREQUENCY, vxFrequency);
    }

    public Double getVxThresholdHigh() {
        return getValue(LineaFilterParameter.VX_THRESHOLD_HIGH);
    }

    public void setVxThresholdHigh(Double vxThresholdHigh) {
        setValue(LineaFilterParameter.VX_THRESHOLD_HIGH, vxThresholdHigh);
    }

    public Double getVxOvershootHigh() {
        return getValue(LineaFilterParameter.VX_OVERSHOOT_HIGH);
    }

    public void setVxOvershootHigh(Double vxOvershootHigh) {
        setValue(LineaFilterParameter.VX_OVERSHOOT_HIGH, vxOvershootHigh);
    }

    public Double getTmaxThreshold() {
        return getValue(LineaFilterParameter.TMAX_THRESHOLD);
    }

    public void setTmaxThreshold(Double tmaxThreshold) {
        setValue(LineaFilterParameter.TMAX_THRESHOLD, tmaxThreshold);
    }

    public Double getTmaxAttack() {
        return getValue(LineaFilterParameter.TMAX_ATTACK);
    }

    public void setTmaxAttack(Double tmaxAttack) {
        setValue(LineaFilterParameter.TMAX_ATTACK, tmaxAttack);
    }

    public Double getTmaxRelease() {
        return getValue(LineaFilterParameter.TMAX_RELEASE);
    }

    public void setTmaxRelease(Double tmaxRelease) {
        setValue(LineaFilterParameter.TMAX_RELEASE, tmaxRelease);
    }

    public Double getXmaxThreshold() {
        return getValue(LineaFilterParameter.XMAX_THRESHOLD);
    }

    public void setXmaxThreshold(Double xmaxThreshold) {
        setValue(LineaFilterParameter.XMAX_THRESHOLD, xmaxThreshold);
    }

    public Double getXmaxFrequency() {
        return getValue(LineaFilterParameter.XMAX_FREQUENCY);
    }

    public void setXmaxFrequency(Double xmaxFrequency) {
        setValue(LineaFilterParameter.XMAX_FREQUENCY, xmaxFrequency);
    }

    public Double getXmaxMinFrequency() {
        return getValue(LineaFilterParameter.XMAX_MIN_FREQUENCY);
    }

    public void setXmaxMinFrequency(Double xmaxMinFrequency) {
        setValue(LineaFilterParameter.XMAX_MIN_FREQUENCY, xmaxMinFrequency);
    }
}
