/*
 * Holds one audio filter in two linked forms, a preset object from the xsd package and a model
 * Filter, and converts between them. One of the three init methods fills both fields. The
 * preset-based ones build a new Filter through the injected factory, while the Filter-based one
 * fills in or creates the matching preset. The preset's target string is the only record of which
 * controllers the filter applies to; each target method parses it into a FilterTargetHelper,
 * changes it and writes it back. The software-hidden flag travels with the conversion in both
 * directions, while the hardware-hidden flag exists only on the preset.
 */
package com.evberen.common.preset.utils;

import com.google.common.base.Strings;
import com.evberen.common.model.factory.linea.LineaModelFactory;
import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.linea.DelayFilter;
import com.evberen.common.model.filters.linea.FIRFilter;
import com.evberen.common.model.filters.linea.FIRHighShelfFilter;
import com.evberen.common.model.filters.linea.GainFilter;
import com.evberen.common.model.filters.linea.HighPassFilter;
import com.evberen.common.model.filters.linea.HighShelfFilter;
import com.evberen.common.model.filters.linea.LowPassFilter;
import com.evberen.common.model.filters.linea.LowShelfFilter;
import com.evberen.common.model.filters.linea.MeasuredFilter;
import com.evberen.common.model.filters.linea.MuteFilter;
import com.evberen.common.model.filters.linea.PeakFilter;
import com.evberen.common.model.filters.linea.PhaseFilter;
import com.evberen.common.model.filters.linea.VXLimiterFilter;
import com.evberen.common.model.filters.linea.base.LineaFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterShape;
import com.evberen.common.model.filters.linea.base.LineaFilterType;
import com.evberen.common.model.services.conversions.LineaFilterConversionService;
import com.evberen.common.preset.xsd.AbstractFilterPreset;
import com.evberen.common.preset.xsd.AllPassFilterPreset;
import com.evberen.common.preset.xsd.DelayFilterPreset;
import com.evberen.common.preset.xsd.FilterShape;
import com.evberen.common.preset.xsd.FirFilterPreset;
import com.evberen.common.preset.xsd.FirHighShelfFilterPreset;
import com.evberen.common.preset.xsd.GainFilterPreset;
import com.evberen.common.preset.xsd.HighPassFilterPreset;
import com.evberen.common.preset.xsd.HighShelfFilterPreset;
import com.evberen.common.preset.xsd.LowPassFilterPreset;
import com.evberen.common.preset.xsd.LowShelfFilterPreset;
import com.evberen.common.preset.xsd.MeasuredFilterPreset;
import com.evberen.common.preset.xsd.MuteFilterPreset;
import com.evberen.common.preset.xsd.ObjectFactory;
import com.evberen.common.preset.xsd.PeakFilterPreset;
import com.evberen.common.preset.xsd.PhaseFilterPreset;
import com.evberen.common.preset.xsd.VxLimiterFilterPreset;
import com.evberen.common.utils.exceptions.ConversionException;

import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("unused")
public class FilterPresetWrapper {

	/**
	 * Builds an empty model filter of a requested LineaFilterType in convertToFilter; each branch
	 * casts the result to the concrete class it expects, so the factory's type-to-class mapping
	 * must agree with those casts.
	 */
	@Inject
	private LineaModelFactory modelFactory;

	/**
	 * Translates between the preset's Q value and the model's bandwidth, for peak and all-pass
	 * filters, in both directions.
	 */
	@Inject
	private LineaFilterConversionService lineaFilterConversionService;

	/**
	 * Preset side of the pair; besides the filter settings it holds the target string and both
	 * hidden flags, so every target and hidden accessor dereferences it and needs an init call
	 * first.
	 */
	private AbstractFilterPreset filterPreset;
	/**
	 * Model side of the pair; convertToFilter replaces it wholesale, while convertToPreset only
	 * reads it.
	 */
	private Filter filter;

	/**
	 * Adopts the preset and builds a fresh model filter from it; a preset with no target gets
	 * Controller.ALL added, and a preset that already names targets keeps them as they are. If the
	 * conversion throws, the preset field is already replaced but the filter field still holds its
	 * previous value.
	 */
	public void init(AbstractFilterPreset filterPreset) throws ConversionException {
		this.filterPreset = filterPreset;
		convertToFilter(filterPreset);
		// A missing target string and an empty one are treated alike here, so both end up with ALL
		// added.
		if (Strings.isNullOrEmpty(filterPreset.getTarget())) {
			addTargetController(Controller.ALL);
		}
	}

	/**
	 * Like the one-argument init, except that the given controller is always passed to
	 * setTargetController, whether or not the preset already named targets.
	 */
	public void init(AbstractFilterPreset filterPreset, Controller target) throws ConversionException {
		this.filterPreset = filterPreset;
		convertToFilter(filterPreset);
		setTargetController(target);
	}

	/**
	 * Starts from a model filter: an existing preset field is reused and overwritten, otherwise
	 * convertToPreset creates one of the matching type. Only after that can the target be set,
	 * because setTargetController writes into that preset.
	 */
	public void init(Filter filter, Controller target) throws ConversionException {
		this.filter = filter;
		convertToPreset(filter);
		setTargetController(target);
	}

	public Filter getFilter() {
		return filter;
	}

	public AbstractFilterPreset getFilterPreset() {
		return filterPreset;
	}

	/**
	 * A null hiddenVun value reads as not hidden; convertToFilter pushes this same value into the
	 * model filter's hidden flag whenever it runs.
	 */
	public boolean isHiddenInSW() {
		return (filterPreset.isHiddenVun() != null ? filterPreset.isHiddenVun() : false);
	}

	public void setHideInSW(boolean hide) {
		filterPreset.setHiddenVun(hide);
	}

	/**
	 * hiddenAmp follows the same null-as-false rule but is stored on the preset alone and never
	 * reaches the model filter.
	 */
	public boolean isHiddenInHW() {
		return (filterPreset.isHiddenAmp() != null ? filterPreset.isHiddenAmp() : false );
	}

	public void setHideInHW(boolean hide) {
		filterPreset.setHiddenAmp(hide);
	}

	/**
	 * Copies the current model filter values back into the existing preset after the filter has
	 * been edited; the preset's class must still match the filter's, since convertToPreset casts
	 * the preset rather than recreating it.
	 */
	public void updateFilterPreset() {
		convertToPreset(filter);
	}

	/**
	 * Each target method parses the preset's target string afresh and writes the new string back,
	 * so no helper state survives between calls and the preset alone records the targets.
	 */
	public void excludeTargetController(Controller controller) {
		FilterTargetHelper constraint  = new FilterTargetHelper(filterPreset.getTarget());
		constraint.removeTarget(controller);
		filterPreset.setTarget(constraint.toTargetString());
	}

	public void addTargetController(Controller controller) {
		FilterTargetHelper constraint  = new FilterTargetHelper(filterPreset.getTarget());
		constraint.addTarget(controller);
		filterPreset.setTarget(constraint.toTargetString());
	}

	public void setTargetController(Controller controller) {
		FilterTargetHelper constraint  = new FilterTargetHelper(filterPreset.getTarget());
		constraint.setTarget(controller);
		filterPreset.setTarget(constraint.toTargetString());
	}

	/**
	 * Read-only: the parsed helper answers the question and the preset's target string is left
	 * unchanged.
	 */
	public boolean isForTargetController(Controller controller) {
		FilterTargetHelper constraint  = new FilterTargetHelper(filterPreset.getTarget());
		return constraint.isForTarget(controller);
	}

	public boolean hasAnyTargetController() {
		FilterTargetHelper constraint  = new FilterTargetHelper(filterPreset.getTarget());
		return constraint.hasAnyTarget();
	}

	/**
	 * Picks the branch by the preset's runtime class, asks the factory for an empty filter of the
	 * matching LineaFilterType, copies each field across and then stores the result in the filter
	 * field.
	 */
	private void convertToFilter(AbstractFilterPreset filterPreset) throws ConversionException {
		if (filterPreset instanceof GainFilterPreset ) {
			GainFilterPreset  gainFilterPreset = (GainFilterPreset ) filterPreset;
			GainFilter gainFilter = (GainFilter) modelFactory.createFilter(LineaFilterType.GAIN);
			gainFilter.setGain(gainFilterPreset.getGain());
			this.filter = gainFilter;
		} else if (filterPreset instanceof MuteFilterPreset ) {
			MuteFilterPreset muteFilterPreset = (MuteFilterPreset ) filterPreset;
			MuteFilter muteFilter = (MuteFilter) modelFactory.createFilter(LineaFilterType.MUTE);
			// The mute preset stores its state as an enabled flag, which becomes the filter's
			// muted flag; convertToPreset maps it back the same way.
			muteFilter.setMuted(muteFilterPreset.isEnabled());
			this.filter = muteFilter;
		} else if (filterPreset instanceof DelayFilterPreset  ) {
			DelayFilterPreset delayFilterPreset = (DelayFilterPreset) filterPreset;
			DelayFilter delayFilter = (DelayFilter) modelFactory.createFilter(LineaFilterType.DELAY);
			delayFilter.setTime(delayFilterPreset.getDelay());
			this.filter = delayFilter;
		} else if (filterPreset instanceof PhaseFilterPreset) {
			PhaseFilterPreset phaseFilterPreset = (PhaseFilterPreset) filterPreset;
			PhaseFilter phaseFilter = (PhaseFilter) modelFactory.createFilter(LineaFilterType.PHASE);
			phaseFilter.setInverted(phaseFilterPreset.isInverted());
			this.filter = phaseFilter;
		} else if (filterPreset instanceof LowPassFilterPreset) {
			LowPassFilterPreset lowPassFilterPreset = (LowPassFilterPreset) filterPreset;
			LowPassFilter lpFilter = (LowPassFilter) modelFactory.createFilter(LineaFilterType.LOW_PASS);
			lpFilter.setFrequency(lowPassFilterPreset.getFrequency());
			// Shapes go through a separate enum mapping; a null preset shape makes that switch
			// throw NullPointerException.
			LineaFilterShape shape = convertPresetShapeToLineaShape(lowPassFilterPreset.getShape());
			lpFilter.setShape(shape);
			this.filter = lpFilter;
		} else if (filterPreset instanceof HighPassFilterPreset) {
			HighPassFilterPreset highPassFilterPreset = (HighPassFilterPreset) filterPreset;
			HighPassFilter hpFilter = (HighPassFilter) modelFactory.createFilter(LineaFilterType.HIGH_PASS);
			hpFilter.setFrequency(highPassFilterPreset.getFrequency());
			LineaFilterShape shape = convertPresetShapeToLineaShape(highPassFilterPreset.getShape());
			hpFilter.setShape(shape);
			this.filter = hpFilter;
		} else if (filterPreset instanceof LowShelfFilterPreset) {
			LowShelfFilterPreset loShelfFilterPreset = (LowShelfFilterPreset) filterPreset;
			LowShelfFilter loShelfFilter = (LowShelfFilter) modelFactory.createFilter(LineaFilterType.LOW_SHELF);
			loShelfFilter.setFrequency(loShelfFilterPreset.getFrequency());
			loShelfFilter.setGain(loShelfFilterPreset.getGain());
			loShelfFilter.setSlope(loShelfFilterPreset.getSlope());
			this.filter = loShelfFilter;
		} else if (filterPreset instanceof HighShelfFilterPreset) {
			HighShelfFilterPreset hiShelfFilterPreset = (HighShelfFilterPreset) filterPreset;
			HighShelfFilter hiShelfFilter = (HighShelfFilter) modelFactory.createFilter(LineaFilterType.HIGH_SHELF);
			hiShelfFilter.setFrequency(hiShelfFilterPreset.getFrequency());
			hiShelfFilter.setGain(hiShelfFilterPreset.getGain());
			hiShelfFilter.setSlope(hiShelfFilterPreset.getSlope());
			this.filter = hiShelfFilter;
		} else if (filterPreset instanceof PeakFilterPreset) {
			PeakFilterPreset peakFilterPreset = (PeakFilterPreset) filterPreset;
			PeakFilter peakFilter = (PeakFilter) modelFactory.createFilter(LineaFilterType.PEAK);
			peakFilter.setFrequency(peakFilterPreset.getFrequency());
			peakFilter.setGain(peakFilterPreset.getGain());
			// The preset stores Q while the model stores bandwidth, so the value is converted by
			// the service rather than copied; convertToPreset applies the inverse conversion.
			double bandwidth = lineaFilterConversionService.convertLineaQToLineaBandwidth(peakFilterPreset.getQ());
			peakFilter.setBandwidth(bandwidth);
			this.filter = peakFilter;
		} else if (filterPreset instanceof AllPassFilterPreset) {
			AllPassFilterPreset allPassFilterPreset = (AllPassFilterPreset) filterPreset;
			// All-pass has no filter class of its own here: the factory is asked for ALL_PASS and
			// the result is cast to PeakFilter, which is why convertToPreset must inspect getType
			// to tell the two apart. No gain is copied for this type.
			PeakFilter peakFilter = (PeakFilter) modelFactory.createFilter(LineaFilterType.ALL_PASS);
			peakFilter.setFrequency(allPassFilterPreset.getFrequency());
			double bandwidth = lineaFilterConversionService.convertLineaQToLineaBandwidth(allPassFilterPreset.getQ());
			peakFilter.setBandwidth(bandwidth);
			this.filter = peakFilter;
		} else if (filterPreset instanceof VxLimiterFilterPreset) {
			VxLimiterFilterPreset limiterFilterPreset = (VxLimiterFilterPreset) filterPreset;
			// Plain field-by-field copy in which several names differ between the two sides, such
			// as getVxThreshold feeding setVxThresholdVolts and getVxFreq feeding setVxFrequency;
			// convertToPreset pairs them the same way in reverse.
			VXLimiterFilter limiterFilter = (VXLimiterFilter) modelFactory.createFilter(LineaFilterType.VXLIMITER);
			limiterFilter.setVxActivated(limiterFilterPreset.isVxActivated());
			limiterFilter.setVxThresholdVolts(limiterFilterPreset.getVxThreshold());
			limiterFilter.setVxOvershoot(limiterFilterPreset.getVxOvershoot());
			limiterFilter.setVxFrequency(limiterFilterPreset.getVxFreq());
			limiterFilter.setVxThresholdHigh(limiterFilterPreset.getVxThresholdHigh());
			limiterFilter.setVxOvershootHigh(limiterFilterPreset.getVxOvershootHigh());
			limiterFilter.setTmaxThreshold(limiterFilterPreset.getTmaxThreshold());
			limiterFilter.setTmaxAttack(limiterFilterPreset.getTmaxAttack());
			limiterFilter.setTmaxRelease(limiterFilterPreset.getTmaxRelease());
			limiterFilter.setXmaxThreshold(limiterFilterPreset.getXmaxThreshold());
			limiterFilter.setXmaxFrequency(limiterFilterPreset.getXmaxFreq());
			limiterFilter.setXmaxMinFrequency(limiterFilterPreset.getXmaxMinFreq());
			this.filter = limiterFilter;
		} else if (filterPreset instanceof FirFilterPreset) {
			FirFilterPreset firFilterPreset = (FirFilterPreset) filterPreset;
			FIRFilter firFilter = (FIRFilter) modelFactory.createFilter(LineaFilterType.FIR);
			firFilter.setEnabled(firFilterPreset.isEnabled());
			// FIR coefficients are doubles in the preset but floats in the model, so each one is
			// narrowed, and the filter length is set to the number of taps.
			List<Double> coefList = firFilterPreset.getCoefficients();
			if (coefList != null && coefList.size() > 0) {
				float[] taps = new float[coefList.size()];
				for (int i = 0; i < taps.length; i++) {
					// For example, a list of 0.5 and 0.1 gives two taps: 0.5 stays exact but 0.1
					// becomes the nearest float, so a round trip through convertToPreset can
					// return a slightly different double.
					taps[i] = coefList.get(i).floatValue();
				}
				firFilter.setLength(taps.length);
				firFilter.setCoefficients(taps);
			} else {
				// A null or empty coefficient list gives length 0 and leaves the coefficients as
				// the factory created them.
				firFilter.setLength(0);
			}
			this.filter = firFilter;
		} else if (filterPreset instanceof FirHighShelfFilterPreset) {
			FirHighShelfFilterPreset firHiShelfFilterPreset = (FirHighShelfFilterPreset) filterPreset;
			FIRHighShelfFilter firHiShelfFilter = (FIRHighShelfFilter) modelFactory.createFilter(LineaFilterType.FIR_HIGH_SHELF);
			firHiShelfFilter.setEnabled(firHiShelfFilterPreset.isEnabled());
			firHiShelfFilter.setFrequency(firHiShelfFilterPreset.getFrequency());
			firHiShelfFilter.setGain(firHiShelfFilterPreset.getGain());
			this.filter = firHiShelfFilter;
		} else if (filterPreset instanceof MeasuredFilterPreset) {
			MeasuredFilterPreset measuredFilterPreset = (MeasuredFilterPreset) filterPreset;
			MeasuredFilter measuredFilter = (MeasuredFilter) modelFactory.createFilter(LineaFilterType.MEASURED);
			measuredFilter.setEnabled(measuredFilterPreset.isEnabled());
			// The measured data come as three separate lists, each converted to its own float
			// array independently; a null or empty list leaves that array at the factory's value.
			List<Double> freqList = measuredFilterPreset.getFrequencies();
			if (freqList != null && freqList.size() > 0) {
				float[] res = new float[freqList.size()];
				for (int i = 0; i < res.length; i++) {
					res[i] = freqList.get(i).floatValue();
				}
				measuredFilter.setFrequencies(res);
			}
			List<Double> realTfList = measuredFilterPreset.getRealTf();
			if (realTfList != null && realTfList.size() > 0) {
				float[] res = new float[realTfList.size()];
				for (int i = 0; i < res.length; i++) {
					res[i] = realTfList.get(i).floatValue();
				}
				measuredFilter.setRealTf(res);
			}
			List<Double> imagTfList = measuredFilterPreset.getImagTf();
			if (imagTfList != null && imagTfList.size() > 0) {
				float[] res = new float[imagTfList.size()];
				for (int i = 0; i < res.length; i++) {
					res[i] = imagTfList.get(i).floatValue();
				}
				measuredFilter.setImagTf(res);
			}
			this.filter = measuredFilter;
		} else {
			// A preset class with no branch ends here, before the filter field or the hidden flag
			// is touched; a null preset also reaches this line and fails on getClass with
			// NullPointerException.
			throw new ConversionException("Undefined conversion for " + filterPreset.getClass().getSimpleName());
		}

		// Runs only after a branch has succeeded; it copies the preset's software-hidden flag onto
		// the new filter, so a missing flag becomes false on the filter.
		if (filter instanceof LineaFilter) {
			LineaFilter lineaFilter = (LineaFilter) filter;
			lineaFilter.setHidden(isHiddenInSW());
		}

	}

	/**
	 * Mirror of convertToFilter keyed on the filter's runtime class: each branch creates the
	 * matching preset only while the field is still null, then casts the field and overwrites its
	 * values. An existing preset of another class makes the cast throw ClassCastException. An
	 * existing preset keeps its target string and hardware flag, because only the filter's own
	 * values are written.
	 */
	private void convertToPreset(Filter filter) throws ConversionException {
		// A new factory is built on every call but is used only when no preset exists yet.
		ObjectFactory presetFactory = new ObjectFactory();
		if (filter instanceof GainFilter) {
			GainFilter gainFilter = (GainFilter) filter;
			if (filterPreset == null) {
				this.filterPreset = presetFactory.createGainFilterPreset();
			}
			GainFilterPreset gainFilterPreset = (GainFilterPreset) filterPreset;
			gainFilterPreset.setGain(gainFilter.getGain());
		} else if (filter instanceof MuteFilter) {

			MuteFilter muteFilter = (MuteFilter) filter;
			if (filterPreset == null) {
				this.filterPreset = presetFactory.createMuteFilterPreset();
			}
			MuteFilterPreset muteFilterPreset = (MuteFilterPreset) filterPreset;
			muteFilterPreset.setEnabled(muteFilter.isMuted());
		} else if (filter instanceof DelayFilter) {
			DelayFilter delayFilter = (DelayFilter) filter;
			if (filterPreset == null) {
				this.filterPreset = presetFactory.createDelayFilterPreset();
			}
			DelayFilterPreset delayFilterPreset = (DelayFilterPreset) filterPreset;
			delayFilterPreset.setDelay(delayFilter.getTime());
		} else if (filter instanceof PhaseFilter) {
			PhaseFilter phaseFilter = (PhaseFilter) filter;
			if (filterPreset == null) {
				this.filterPreset = presetFactory.createPhaseFilterPreset();
			}
			PhaseFilterPreset phaseFilterPreset = (PhaseFilterPreset) filterPreset;
			phaseFilterPreset.setInverted(phaseFilter.isInverted());
		} else if (filter instanceof LowPassFilter) {
			LowPassFilter lpFilter = (LowPassFilter) filter;
			if (filterPreset == null) {
				this.filterPreset = presetFactory.createLowPassFilterPreset();
			}
			LowPassFilterPreset lpFilterPreset = (LowPassFilterPreset) filterPreset;
			lpFilterPreset.setFrequency(lpFilter.getFrequency());
			FilterShape shape = convertLineaFilterShapeToPresetShape(lpFilter.getShape());
			lpFilterPreset.setShape(shape);
		} else if (filter instanceof HighPassFilter) {
			HighPassFilter hpFilter = (HighPassFilter) filter;
			if (filterPreset == null) {
				this.filterPreset = presetFactory.createHighPassFilterPreset();
			}
			HighPassFilterPreset hpFilterPreset = (HighPassFilterPreset) filterPreset;
			hpFilterPreset.setFrequency(hpFilter.getFrequency());
			FilterShape shape = convertLineaFilterShapeToPresetShape(hpFilter.getShape());
			hpFilterPreset.setShape(shape);
		} else if (filter instanceof LowShelfFilter) {
			LowShelfFilter loShelfFilter = (LowShelfFilter) filter;
			if (filterPreset == null) {
				this.filterPreset = presetFactory.createLowShelfFilterPreset();
			}
			LowShelfFilterPreset loShelfFilterPreset = (LowShelfFilterPreset) filterPreset;
			loShelfFilterPreset.setFrequency(loShelfFilter.getFrequency());
			loShelfFilterPreset.setGain(loShelfFilter.getGain());
			loShelfFilterPreset.setSlope(loShelfFilter.getSlope());
		} else if (filter instanceof HighShelfFilter) {
			HighShelfFilter hiShelfFilter = (HighShelfFilter) filter;
			if (filterPreset == null) {
				this.filterPreset = presetFactory.createHighShelfFilterPreset();
			}
			HighShelfFilterPreset hiShelfFilterPreset = (HighShelfFilterPreset) filterPreset;
			hiShelfFilterPreset.setFrequency(hiShelfFilter.getFrequency());
			hiShelfFilterPreset.setGain(hiShelfFilter.getGain());
			hiShelfFilterPreset.setSlope(hiShelfFilter.getSlope());
		} else if (filter instanceof PeakFilter) {
			PeakFilter peakFilter = (PeakFilter) filter;
			// PeakFilter serves both peak and all-pass, so the model's type decides which preset
			// class to create or cast to; the all-pass branch carries no gain.
			if (peakFilter.getType() == LineaFilterType.ALL_PASS) {
				if (filterPreset == null) {
					this.filterPreset = presetFactory.createAllPassFilterPreset();
				}
				AllPassFilterPreset allPassFilterPreset = (AllPassFilterPreset) filterPreset;
				allPassFilterPreset.setFrequency(peakFilter.getFrequency());
				double q = lineaFilterConversionService.convertLineaBandwidthToLineaQ(peakFilter.getBandwidth());
				allPassFilterPreset.setQ(q);
			} else {
				if (filterPreset == null) {
					this.filterPreset = presetFactory.createPeakFilterPreset();
				}
				PeakFilterPreset peakFilterPreset = (PeakFilterPreset) filterPreset;
				peakFilterPreset.setFrequency(peakFilter.getFrequency());
				peakFilterPreset.setGain(peakFilter.getGain());
				double q = lineaFilterConversionService.convertLineaBandwidthToLineaQ(peakFilter.getBandwidth());
				peakFilterPreset.setQ(q);
			}
		} else if (filter instanceof VXLimiterFilter) {
			VXLimiterFilter limiterFilter = (VXLimiterFilter) filter;
			if (filterPreset == null) {
				this.filterPreset = presetFactory.createVxLimiterFilterPreset();
			}
			VxLimiterFilterPreset limiterFilterPreset = (VxLimiterFilterPreset) filterPreset;
			limiterFilterPreset.setVxActivated(limiterFilter.isVxActivated());
			limiterFilterPreset.setVxThreshold(limiterFilter.getVxThresholdVolts());
			limiterFilterPreset.setVxOvershoot(limiterFilter.getVxOvershoot());
			limiterFilterPreset.setVxFreq(limiterFilter.getVxFrequency());
			limiterFilterPreset.setVxThresholdHigh(limiterFilter.getVxThresholdHigh());
			limiterFilterPreset.setVxOvershootHigh(limiterFilter.getVxOvershootHigh());
			limiterFilterPreset.setTmaxThreshold(limiterFilter.getTmaxThreshold());
			limiterFilterPreset.setTmaxAttack(limiterFilter.getTmaxAttack());
			limiterFilterPreset.setTmaxRelease(limiterFilter.getTmaxRelease());
			limiterFilterPreset.setXmaxThreshold(limiterFilter.getXmaxThreshold());
			limiterFilterPreset.setXmaxFreq(limiterFilter.getXmaxFrequency());
			limiterFilterPreset.setXmaxMinFreq(limiterFilter.getXmaxMinFrequency());
		} else if (filter instanceof FIRFilter) {
			FIRFilter firFilter = (FIRFilter) filter;
			if (filterPreset == null) {
				this.filterPreset = presetFactory.createFirFilterPreset();
			}
			FirFilterPreset firFilterPreset = (FirFilterPreset) filterPreset;
			firFilterPreset.setEnabled(firFilter.isEnabled());
			// The preset list is cleared and refilled through its getter, so the list object the
			// preset already holds is changed in place; widening each float to double is exact.
			firFilterPreset.getCoefficients().clear();
			// A null coefficient array here makes the for-each loop throw NullPointerException.
			for (float coeff : firFilter.getCoefficients()) {
				firFilterPreset.getCoefficients().add((double) coeff);
			}
		} else if (filter instanceof FIRHighShelfFilter) {
			FIRHighShelfFilter firHiShelfFilter = (FIRHighShelfFilter) filter;
			if (filterPreset == null) {
				this.filterPreset = presetFactory.createFirHighShelfFilterPreset();
			}
			FirHighShelfFilterPreset firHiShelfFilterPreset = (FirHighShelfFilterPreset) filterPreset;
			firHiShelfFilterPreset.setEnabled(firHiShelfFilter.isEnabled());
			firHiShelfFilterPreset.setFrequency(firHiShelfFilter.getFrequency());
			firHiShelfFilterPreset.setGain(firHiShelfFilter.getGain());
		} else if (filter instanceof MeasuredFilter) {
			MeasuredFilter measuredFilter = (MeasuredFilter) filter;
			if (filterPreset == null) {
				this.filterPreset = presetFactory.createMeasuredFilterPreset();
			}
			MeasuredFilterPreset measuredFilterPreset = (MeasuredFilterPreset) filterPreset;
			measuredFilterPreset.setEnabled(measuredFilter.isEnabled());
			// The three measured arrays are copied back the same way, each list cleared first so
			// that repeated updates do not append to old values; a null array makes its loop throw
			// NullPointerException.
			measuredFilterPreset.getFrequencies().clear();
			for (float freg : measuredFilter.getFrequencies()) {
				measuredFilterPreset.getFrequencies().add((double) freg);
			}
			measuredFilterPreset.getRealTf().clear();
			for (float realTf : measuredFilter.getRealTf()) {
				measuredFilterPreset.getRealTf().add((double) realTf);
			}
			measuredFilterPreset.getImagTf().clear();
			for (float imagTf : measuredFilter.getImagTf()) {
				measuredFilterPreset.getImagTf().add((double) imagTf);
			}
		} else {
			// A filter class with no preset form ends here; a null filter also reaches this line
			// and fails on getClass with NullPointerException.
			throw new ConversionException("Undefined conversion for " + filter.getClass().getSimpleName());
		}

		// The hidden flag is copied back only when the filter actually carries a HIDDEN value, so
		// a filter without one leaves the preset's hiddenVun as it was.
		if (filter instanceof LineaFilter 
		&& ((LineaFilter)filter).hasValue(LineaFilterParameter.HIDDEN)) {
			LineaFilter lineaFilter = (LineaFilter)filter;
			setHideInSW(lineaFilter.isHidden());
		}

	}

	/*
	 * Helper method for mapping between filter shape enums
	 */
	private LineaFilterShape convertPresetShapeToLineaShape(FilterShape filterShape) {
		LineaFilterShape result = null;
		// Maps constant to constant by name; the switch throws NullPointerException on a null
		// shape, and a constant with no case falls to default and yields null.
		switch (filterShape) {
		case BESSEL_12:
			result = LineaFilterShape.BESSEL_12;
			break;
		case BESSEL_18:
			result = LineaFilterShape.BESSEL_18;
			break;
		case BESSEL_24:
			result = LineaFilterShape.BESSEL_24;
			break;
		case BUTTERWORTH_12:
			result = LineaFilterShape.BUTTERWORTH_12;
			break;
		case BUTTERWORTH_18:
			result = LineaFilterShape.BUTTERWORTH_18;
			break;
		case BUTTERWORTH_24:
			result = LineaFilterShape.BUTTERWORTH_24;
			break;
		case BUTTERWORTH_48:
			result = LineaFilterShape.BUTTERWORTH_48;
			break;
		case LINKWITZ_RILEY_12:
			result = LineaFilterShape.LINKWITZ_RILEY_12;
			break;
		case LINKWITZ_RILEY_24:
			result = LineaFilterShape.LINKWITZ_RILEY_24;
			break;
		case LINKWITZ_RILEY_48:
			result = LineaFilterShape.LINKWITZ_RILEY_48;
			break;
		default:
			break;
		}
		return result;
	}

	/*
	 * Helper method for mapping between filter shape enums
	 */
	private FilterShape convertLineaFilterShapeToPresetShape(LineaFilterShape filterShape) {
		FilterShape result = null;
		// Same one-to-one mapping in the other direction, with the same null and default
		// behaviour; it is used when writing low-pass and high-pass presets.
		switch (filterShape) {
		case BESSEL_12:
			result = FilterShape.BESSEL_12;
			break;
		case BESSEL_18:
			result = FilterShape.BESSEL_18;
			break;
		case BESSEL_24:
			result = FilterShape.BESSEL_24;
			break;
		case BUTTERWORTH_12:
			result = FilterShape.BUTTERWORTH_12;
			break;
		case BUTTERWORTH_18:
			result = FilterShape.BUTTERWORTH_18;
			break;
		case BUTTERWORTH_24:
			result = FilterShape.BUTTERWORTH_24;
			break;
		case BUTTERWORTH_48:
			result = FilterShape.BUTTERWORTH_48;
			break;
		case LINKWITZ_RILEY_12:
			result = FilterShape.LINKWITZ_RILEY_12;
			break;
		case LINKWITZ_RILEY_24:
			result = FilterShape.LINKWITZ_RILEY_24;
			break;
		case LINKWITZ_RILEY_48:
			result = FilterShape.LINKWITZ_RILEY_48;
			break;
		default:
			break;
		}
		return result;
	}
}
