/*
 * Builds the complex frequency response of a chain of audio equalization filters at a given set of
 * frequencies. calculateEQChannel turns each frequency into the Laplace point s = j·2πf and starts
 * from a row of ones. It then walks the filter set in list order and multiplies that row, element
 * by element, by each filter's own response. Most filters use analog transfer functions in s; FIR
 * coefficients are evaluated in discrete time, and measured data is resampled by cubic Hermite
 * interpolation. highShelfResponse and polyval serve the shelf and FIR cases, and isShapeModelled
 * is a standalone static check of which crossover shapes have closed forms.
 */
package com.evberen.common.core.services.filter;

import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.base.FilterSet;
import com.evberen.common.model.filters.linea.DelayFilter;
import com.evberen.common.model.filters.linea.FIRFilter;
import com.evberen.common.model.filters.linea.FIRHighShelfFilter;
import com.evberen.common.model.filters.linea.GainFilter;
import com.evberen.common.model.filters.linea.HighPassFilter;
import com.evberen.common.model.filters.linea.HighShelfFilter;
import com.evberen.common.model.filters.linea.LowPassFilter;
import com.evberen.common.model.filters.linea.LowShelfFilter;
import com.evberen.common.model.filters.linea.MeasuredFilter;
import com.evberen.common.model.filters.linea.PeakFilter;
import com.evberen.common.model.filters.linea.PhaseFilter;
import com.evberen.common.model.filters.linea.base.LineaFIRSampleRate;
import com.evberen.common.model.filters.linea.base.LineaFilterShape;
import com.evberen.common.model.filters.linea.base.LineaFilterType;
import com.evberen.common.model.services.conversions.LineaFilterConversionService;
import com.evberen.common.model.spl.FreqVector;
import com.opengamma.strata.collect.array.DoubleMatrix;
import com.opengamma.strata.math.impl.interpolation.PiecewiseCubicHermiteSplineInterpolator;

import javax.inject.Inject;

import org.ojalgo.function.ComplexFunction;
import org.ojalgo.function.constant.ComplexMath;
import org.ojalgo.matrix.store.ElementsSupplier;
import org.ojalgo.matrix.store.GenericStore;
import org.ojalgo.matrix.store.MatrixStore;
import org.ojalgo.matrix.store.PhysicalStore;
import org.ojalgo.scalar.ComplexNumber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultEqChannelService implements EqChannelService {

	// Static logger object. 
	private final static Logger LOGGER = LoggerFactory.getLogger(DefaultEqChannelService.class);
	
	/**
	 * Converts a peak or all-pass bandwidth into the Q used by those transfer functions; both the
	 * PEAK and ALL_PASS cases call it, so it must be injected before such filters are evaluated.
	 */
	@Inject
	private LineaFilterConversionService lineaConversionService;

	/**
	 * Shelf scaling used for FIR high shelves in place of 12/slope; a value of 1 matches what a
	 * slope of 12 gives on the HIGH_SHELF path.
	 */
	private static final double FIR_HIGH_SHELF_BETA = 1;
	
    /**
     * Reports whether a crossover shape has a closed form here: order 1 of any type, or order 2, 4
     * or 8 when the type is BUTTERWORTH or LINKWITZ_RILE. Null and every other order give false;
     * for example order 4 BUTTERWORTH is true and order 3 is false.
     */
    public static boolean isShapeModelled(LineaFilterShape shape) {
    	
    	if (shape == null) return false;
    	
    	boolean isModelled;
    	
    	switch(shape.getOrder()) {
    		case 1:
    			isModelled = true;
    			break;
    		case 2:
    		case 4:
    		case 8:
    			if ((shape.getType() == LineaFilterShape.Type.BUTTERWORTH) || (shape.getType() == LineaFilterShape.Type.LINKWITZ_RILE)) {
    				isModelled = true;
    			} else {
    				isModelled = false;
    			}
    			break;
    		default:
    				isModelled = false;
    			break;
    	}
   
    	return isModelled;
    }
    
    
	/**
	 * Returns a 1 x N row of complex gains, one per entry of frqVec, holding the product of the
	 * responses of the filters in filterSet. An empty filter set yields all ones, and a filter
	 * type with no case aborts the whole calculation with a RuntimeException.
	 */
	public ElementsSupplier<ComplexNumber> calculateEQChannel(FilterSet filterSet, FreqVector frqVec) {
		
		PhysicalStore.Factory<ComplexNumber, GenericStore<ComplexNumber>> complexStoreFactory = GenericStore.COMPLEX;
		
		// Cache common sampled frequent points.
		int numFreqs = frqVec.length();

		// Row of Laplace points s = j·2πf on the imaginary axis, read by every analog stage below;
		// for example 1000 Hz gives s = j·6283.19.
		GenericStore<ComplexNumber> sMat = complexStoreFactory.<GenericStore<ComplexNumber>>make(1,  numFreqs);
		for (int i = 0; i < numFreqs; i++) {
			sMat.set(0, i, ComplexNumber.of(0, 2 * Math.PI * frqVec.getValue(i)));
		}

		// Create a matrix with the result of the multiplication of all the frequency responses and fill it with ones, so that we can multiply filter responses
		ElementsSupplier<ComplexNumber> result = complexStoreFactory.<GenericStore<ComplexNumber>>make(1,  numFreqs);
		// Starts from the multiplicative identity so the first stage's product equals its own
		// response and an empty filter list returns ones.
		result = result.onAll((ComplexFunction.Unary) v -> { return ComplexNumber.ONE; });

		// loop all filters of the path
		for (Filter filter : filterSet.getFilters()) {

			// The switch needs the Linea enum, so every filter's type must be a LineaFilterType or
			// this cast throws.
			LineaFilterType filterType = (LineaFilterType) filter.getType();

			switch(filterType) {

			case GAIN: {

				GainFilter gainFilter = (GainFilter) filter;

				double gain = gainFilter.getGain();

				MatrixStore<ComplexNumber> mat = complexStoreFactory.<GenericStore<ComplexNumber>>make(1,  numFreqs);
				final MatrixStore<ComplexNumber> gainResponse = mat.onAll((ComplexFunction.Unary) v -> { 
					// Gain in dB becomes a frequency-independent linear factor 10^(gain/20); for
					// example 6 dB gives about 1.995 and -6 dB about 0.501. The input value v of
					// the freshly made matrix is ignored.
					return ComplexMath.POW.invoke(ComplexNumber.valueOf(10), ComplexNumber.valueOf(gain / 20));
				});
				result = result.onMatching(ComplexMath.MULTIPLY, gainResponse);

				break;
			}

			case DELAY: {

				DelayFilter delayFilter = (DelayFilter) filter;

				double delay = delayFilter.getTime();

				final MatrixStore<ComplexNumber> delayResponse = sMat.onAll((ComplexFunction.Unary) s -> { 
					// Pure delay e^(-s·T) with T = delay/1000, so the time value is scaled down by
					// a thousand before use; magnitude stays 1 and only phase changes. For example
					// a delay of 1 at 1000 Hz gives a phase of -2π, one full turn.
					return ComplexMath.EXP.invoke(ComplexMath.MULTIPLY.invoke(ComplexMath.NEGATE.invoke(s), ComplexNumber.valueOf(delay / 1000.0)));
				});
				result = result.onMatching(ComplexMath.MULTIPLY, delayResponse);

				break;					
			}

			case HIGH_PASS: {

				// Get required parameters
				HighPassFilter hpFilter = (HighPassFilter) filter;

				double frequency = hpFilter.getFrequency();
				LineaFilterShape shape = hpFilter.getShape();

				// Create matrix with the normalized frequency (sn)
				MatrixStore<ComplexNumber> snMat = sMat.onAll((ComplexFunction.Unary) s -> { 
					// Dividing by the corner's angular frequency puts the corner at sn = j, so
					// each prototype below is written for a 1 rad/s cutoff.
					return ComplexMath.DIVIDE.invoke(s, ComplexNumber.valueOf(frequency * 2 * Math.PI));
				});

				// Orders other than 1, 2, 4 and 8 match no case and leave the result unchanged for
				// this filter.
				switch(shape.getOrder()) {

				case 1:

					final MatrixStore<ComplexNumber> firstOrderResponse = snMat.onAll((ComplexFunction.Unary) sn -> { 
						// First-order high pass sn/(1+sn); at the corner sn = j this is j/(1+j),
						// magnitude 1/√2, about -3 dB.
						return ComplexMath.DIVIDE.invoke(sn, ComplexMath.ADD.invoke(ComplexNumber.ONE, sn));
					});
					result = result.onMatching(ComplexMath.MULTIPLY, firstOrderResponse);

					break;

				case 2:

					// Any shape type other than BUTTERWORTH takes the Linkwitz-Riley form in the
					// default branch.
					switch(shape.getType()) {
					case BUTTERWORTH:

						final MatrixStore<ComplexNumber> butterworthResponse = snMat.onAll((ComplexFunction.Unary) sn -> {
							ComplexNumber snPow2 = ComplexMath.POW.invoke(sn,  ComplexNumber.TWO);

							// Second-order Butterworth high pass sn²/(1 + √2·sn + sn²); at sn = j
							// the denominator is j√2, giving magnitude 1/√2.
							return ComplexMath.DIVIDE.invoke(snPow2, ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(ComplexNumber.ONE,  ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(Math.sqrt(2)),  sn)),  snPow2));
						});

						result = result.onMatching(ComplexMath.MULTIPLY, butterworthResponse);

						break;

					default:

						final MatrixStore<ComplexNumber> linkwitzRileyResponse = snMat.onAll((ComplexFunction.Unary) sn -> { 
							// Second-order Linkwitz-Riley is the first-order section squared,
							// sn²/(1+sn)²; at the corner the magnitude is 1/2, about -6 dB.
							return ComplexMath.DIVIDE.invoke(ComplexMath.POW.invoke(sn,  ComplexNumber.TWO), ComplexMath.POW.invoke(ComplexMath.ADD.invoke(ComplexNumber.ONE, sn), ComplexNumber.TWO));
						});
						result = result.onMatching(ComplexMath.MULTIPLY, linkwitzRileyResponse);
					}
					break;

				case 4:

					switch(shape.getType()) {
					case BUTTERWORTH:

						final MatrixStore<ComplexNumber> butterworthResponse = snMat.onAll((ComplexFunction.Unary) sn -> { 
							// Fourth-order Butterworth: sn⁴ over the product of two quadratic
							// sections sn² + k·sn + 1, one for each coefficient shown.
							return ComplexMath.DIVIDE.invoke(ComplexMath.POW.invoke(sn, ComplexNumber.valueOf(4)),
									ComplexMath.MULTIPLY.invoke(ComplexMath.ADD.invoke(
											ComplexMath.ADD.invoke(ComplexMath.POW.invoke(sn, ComplexNumber.TWO),
													ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(0.7654), sn)),
											ComplexNumber.ONE),
											ComplexMath.ADD.invoke(
													ComplexMath.ADD.invoke(ComplexMath.POW.invoke(sn, ComplexNumber.TWO),
															ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(1.8478), sn)),
															ComplexNumber.ONE)));
						});

						result = result.onMatching(ComplexMath.MULTIPLY, butterworthResponse);

						break;

					default:

						final MatrixStore<ComplexNumber> linkwitzRileyResponse = snMat.onAll((ComplexFunction.Unary) sn -> { 

							// Fourth-order Linkwitz-Riley squares the second-order Butterworth
							// denominator: at sn = j that denominator is j√2, its square is -2,
							// and the magnitude is one half.
							return ComplexMath.DIVIDE.invoke(ComplexMath.POW.invoke(sn, ComplexNumber.valueOf(4)),
									ComplexMath.POW.invoke(ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(ComplexNumber.ONE,
											ComplexMath.MULTIPLY.invoke(ComplexMath.SQRT.invoke(ComplexNumber.TWO), sn)),
											ComplexMath.POW.invoke(sn, ComplexNumber.TWO)), ComplexNumber.TWO));
						});
						result = result.onMatching(ComplexMath.MULTIPLY, linkwitzRileyResponse);
					}
					break;

				case 8:

					switch(shape.getType()) {
					case BUTTERWORTH:

						final MatrixStore<ComplexNumber> butterworthResponse = snMat.onAll((ComplexFunction.Unary) sn -> { 
							// Eighth-order Butterworth: sn⁸ over the product of four quadratic
							// sections, one per coefficient shown, multiplied pairwise.
							return ComplexMath.DIVIDE.invoke(ComplexMath.POW.invoke(sn, ComplexNumber.valueOf(8)),
									ComplexMath.MULTIPLY.invoke(
											ComplexMath.MULTIPLY.invoke(
													ComplexMath.MULTIPLY.invoke(
															ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(ComplexMath.POW.invoke(sn, ComplexNumber.TWO), ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(0.3902), sn)), ComplexNumber.ONE),
															ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(ComplexMath.POW.invoke(sn, ComplexNumber.TWO), ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(1.1111), sn)), ComplexNumber.ONE)),
													ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(ComplexMath.POW.invoke(sn, ComplexNumber.TWO), ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(1.6629), sn)), ComplexNumber.ONE)),
											ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(ComplexMath.POW.invoke(sn, ComplexNumber.TWO), ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(1.9616), sn)), ComplexNumber.ONE)));
						});
						result = result.onMatching(ComplexMath.MULTIPLY, butterworthResponse);

						break;

					default:

						final MatrixStore<ComplexNumber> linkwitzRileyResponse = snMat.onAll((ComplexFunction.Unary) sn -> { 

							// Eighth-order Linkwitz-Riley squares the whole fourth-order
							// Butterworth ratio, so it reuses the same two quadratic coefficients
							// as the case-4 Butterworth branch.
							return ComplexMath.POW.invoke(
									ComplexMath.DIVIDE.invoke(ComplexMath.POW.invoke(sn, ComplexNumber.valueOf(4)), 
											ComplexMath.MULTIPLY.invoke(ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(ComplexMath.POW.invoke(sn, ComplexNumber.TWO), ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(0.7654), sn)), ComplexNumber.ONE),
													ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(ComplexMath.POW.invoke(sn, ComplexNumber.TWO), ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(1.8478), sn)), ComplexNumber.ONE))), ComplexNumber.TWO);
						});
						result = result.onMatching(ComplexMath.MULTIPLY, linkwitzRileyResponse);
					}				
				}
				break;
			}

			case LOW_PASS: {

				// Get required parameters
				LowPassFilter lpFilter = (LowPassFilter) filter;

				double frequency = lpFilter.getFrequency();
				LineaFilterShape shape = lpFilter.getShape();

				// Create matrix with the normalized frequency (sn)
				MatrixStore<ComplexNumber> snMat = sMat.onAll((ComplexFunction.Unary) s -> { 
					// Same normalization as the high-pass branch; the low-pass prototypes below
					// put 1 in each numerator where the high-pass ones have a power of sn, so the
					// gain tends to 1 as frequency falls toward zero.
					return ComplexMath.DIVIDE.invoke(s, ComplexNumber.valueOf(frequency * 2 * Math.PI));
				});

				switch(shape.getOrder()) {

				case 1:

					final MatrixStore<ComplexNumber> firstOrderResponse = snMat.onAll((ComplexFunction.Unary) sn -> { 
						// At DC sn = 0 gives 1; at the corner 1/(1+j) again has magnitude 1/√2.
						return ComplexMath.DIVIDE.invoke(ComplexNumber.ONE, ComplexMath.ADD.invoke(ComplexNumber.ONE, sn));
					});
					result = result.onMatching(ComplexMath.MULTIPLY, firstOrderResponse);

					break;

				case 2:

					switch(shape.getType()) {
					case BUTTERWORTH:

						final MatrixStore<ComplexNumber> butterworthResponse = snMat.onAll((ComplexFunction.Unary) sn -> {
							ComplexNumber snPow2 = ComplexMath.POW.invoke(sn,  ComplexNumber.TWO);

							return ComplexMath.DIVIDE.invoke(ComplexNumber.ONE, ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(ComplexNumber.ONE, ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(Math.sqrt(2)), sn)), snPow2));
						});
						result = result.onMatching(ComplexMath.MULTIPLY, butterworthResponse);

						break;

					default:

						final MatrixStore<ComplexNumber> linkwitzRileyResponse = snMat.onAll((ComplexFunction.Unary) sn -> { 
							// Second-order Linkwitz-Riley low pass 1/(1+sn)², one half (-6 dB) at
							// the corner.
							return ComplexMath.DIVIDE.invoke(ComplexNumber.ONE, ComplexMath.POW.invoke(ComplexMath.ADD.invoke(ComplexNumber.ONE, sn), ComplexNumber.TWO));
						});
						result = result.onMatching(ComplexMath.MULTIPLY, linkwitzRileyResponse);
					}
					break;

				case 4:

					switch(shape.getType()) {
					case BUTTERWORTH:

						final MatrixStore<ComplexNumber> butterworthResponse = snMat.onAll((ComplexFunction.Unary) sn -> { 
							// Same two quadratic sections as the fourth-order high pass, with 1 in
							// the numerator.
							return ComplexMath.DIVIDE.invoke(ComplexNumber.ONE, ComplexMath.MULTIPLY.invoke(
									ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(ComplexMath.POW.invoke(sn, ComplexNumber.TWO), ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(0.7654), sn)), ComplexNumber.ONE),
									ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(ComplexMath.POW.invoke(sn, ComplexNumber.TWO), ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(1.8478), sn)), ComplexNumber.ONE)));
						});	                    
						result = result.onMatching(ComplexMath.MULTIPLY, butterworthResponse);

						break;

					default:

						final MatrixStore<ComplexNumber> linkwitzRileyResponse = snMat.onAll((ComplexFunction.Unary) sn -> { 
							return ComplexMath.DIVIDE.invoke(ComplexNumber.ONE, ComplexMath.POW.invoke(ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(ComplexNumber.ONE,
									ComplexMath.MULTIPLY.invoke(ComplexMath.SQRT.invoke(ComplexNumber.TWO), sn)),
									ComplexMath.POW.invoke(sn, ComplexNumber.TWO)), ComplexNumber.TWO));
						});
						result = result.onMatching(ComplexMath.MULTIPLY, linkwitzRileyResponse);
					}
					break;

				case 8:

					switch(shape.getType()) {
					case BUTTERWORTH:

						// TODO revise this, the division may be responsable of the 16th order response
						final MatrixStore<ComplexNumber> butterworthResponse = snMat.onAll((ComplexFunction.Unary) sn -> { 
							return ComplexMath.DIVIDE.invoke(ComplexNumber.ONE,
									ComplexMath.MULTIPLY.invoke(
											ComplexMath.MULTIPLY.invoke(
													ComplexMath.MULTIPLY.invoke(
															ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(ComplexMath.POW.invoke(sn, ComplexNumber.TWO),ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(0.3902), sn)), ComplexNumber.ONE),
															ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(ComplexMath.POW.invoke(sn, ComplexNumber.TWO),ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(1.1111), sn)), ComplexNumber.ONE)),
													ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(ComplexMath.POW.invoke(sn, ComplexNumber.TWO),ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(1.6629), sn)), ComplexNumber.ONE)),
											ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(ComplexMath.POW.invoke(sn, ComplexNumber.TWO), ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(1.9616), sn)), ComplexNumber.ONE)));
						});
						result = result.onMatching(ComplexMath.MULTIPLY, butterworthResponse);

						break;

					default:

						final MatrixStore<ComplexNumber> linkwitzRileyResponse = snMat.onAll((ComplexFunction.Unary) sn -> {
							ComplexNumber snPow2 = ComplexMath.POW.invoke(sn,  ComplexNumber.TWO);
							// snPow2 is computed once per point and reused in both sections before
							// the ratio is squared.
							return ComplexMath.POW.invoke(
									ComplexMath.DIVIDE.invoke(ComplexNumber.ONE, 
											ComplexMath.MULTIPLY.invoke(ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(snPow2,
													ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(0.7654), sn)), ComplexNumber.ONE),
													ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(snPow2,
															ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(1.8478), sn)), ComplexNumber.ONE))),
									ComplexNumber.TWO);
						});
						result = result.onMatching(ComplexMath.MULTIPLY, linkwitzRileyResponse);
					}
					break;
				}   
				break;
			}

			case PEAK: {

				PeakFilter peakFilter = (PeakFilter) filter;

				double frequency = peakFilter.getFrequency();
				double gain = peakFilter.getGain();
				// The bandwidth is converted to Q through the injected service, which must be
				// present at this point.
				double q = lineaConversionService.convertLineaBandwidthToLineaQ(peakFilter.getBandwidth());
				double wc = frequency * 2 * Math.PI;
				// Takes the magnitude of the gain so a and √a stay at or above 1; a cut is
				// produced afterwards by inversion.
				double a = Math.pow(10, (Math.abs(gain) / 20));

				MatrixStore<ComplexNumber> peakResponse = sMat.onAll((ComplexFunction.Unary) s -> {

					ComplexNumber sPow2 = ComplexMath.POW.invoke(s,  ComplexNumber.TWO);

					// At the centre s = j·wc the s² and wc² terms cancel, leaving
					// (2√a·wc/q)/(2wc/(√a·q)) = a; for example 6 dB gives about 1.995 at the
					// centre, and far from it the ratio tends to 1.
					return ComplexMath.DIVIDE.invoke(ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(sPow2, ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(2 * Math.sqrt(a) * wc / q), s)),
							ComplexNumber.valueOf(Math.pow(wc, 2))),
							ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(sPow2, ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(2 * wc / (Math.sqrt(a) * q)), s)),
									ComplexNumber.valueOf(Math.pow(wc, 2))));
				});

				// Invert if gain < 0
				if (gain < 0) {  
					// Inverting turns the boost into a cut of the same shape: at the centre a
					// becomes 1/a, about 0.501 for -6 dB.
					peakResponse = peakResponse.onAll(ComplexMath.INVERT);
					
				}
				result = result.onMatching(ComplexMath.MULTIPLY, peakResponse);

				break;
			}

			case ALL_PASS: {

				// This branch reads its frequency and bandwidth through PeakFilter, so the filter
				// object must be castable to it.
				PeakFilter peakFilter = (PeakFilter) filter;

				double frequency = peakFilter.getFrequency();
				double q = lineaConversionService.convertLineaBandwidthToLineaQ(peakFilter.getBandwidth());
				double wc = frequency * 2 * Math.PI;

				final MatrixStore<ComplexNumber> allPassResponse = sMat.onAll((ComplexFunction.Unary) s -> { 

					ComplexNumber sPow2 = ComplexMath.POW.invoke(s,  ComplexNumber.TWO);
					// Numerator and denominator differ only in the sign of the (wc/q)·s term, so
					// the magnitude is 1 at every frequency; at s = j·wc the ratio is -1, a
					// half-turn of phase.
					return ComplexMath.DIVIDE.invoke(
							ComplexMath.ADD.invoke(ComplexMath.SUBTRACT.invoke(sPow2, ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(wc / q), s)), ComplexNumber.valueOf(Math.pow(wc, 2))),  
							ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(sPow2, ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(wc / q), s)), ComplexNumber.valueOf(Math.pow(wc, 2))));                	
				});
				result = result.onMatching(ComplexMath.MULTIPLY, allPassResponse);
				break;
			}

			case HIGH_SHELF: {

				HighShelfFilter hsFilter = (HighShelfFilter) filter;

				double frequency = hsFilter.getFrequency();
				double gain = hsFilter.getGain();
				// The slope is kept in q and becomes the scaling beta = 12/q; for example a slope
				// of 12 gives beta 1 and a slope of 6 gives beta 2.
				double q = hsFilter.getSlope();

				// A gain of exactly 0 is skipped because a and f would both be 1 and gammaD would
				// come out as 0/0; skipping leaves the result unchanged, which is the 0 dB
				// response.
				if (gain != 0) {
				
					MatrixStore<ComplexNumber> hsRes = this.highShelfResponse(sMat, frequency, gain, (12.0 / q));
					result = result.onMatching(ComplexMath.MULTIPLY, hsRes);

				}
				
				break;
			}

			case FIR_HIGH_SHELF: {

				FIRHighShelfFilter firHsFilter = (FIRHighShelfFilter) filter;
				
				
				// check if enabled
				if (!firHsFilter.isEnabled()) continue;
				
				if(firHsFilter.getGain() != 0) {
		
					MatrixStore<ComplexNumber> hsRes = this.highShelfResponse(sMat, firHsFilter.getFrequency(), firHsFilter.getGain(), FIR_HIGH_SHELF_BETA);
					result = result.onMatching(ComplexMath.MULTIPLY, hsRes);

				}
				
				break;
			}
				
			case LOW_SHELF: {

				LowShelfFilter lsFilter = (LowShelfFilter) filter;

				double frequency = lsFilter.getFrequency();
				double gain = lsFilter.getGain();
				double q = lsFilter.getSlope();

				if (gain != 0) {
				
					double wc = frequency * 2.0 * Math.PI;
					double a = Math.pow(10, gain / 20);
					double beta = 12.0 / q;
			        double gammaN,gammaD,f;
			        
			        // f picks the pivot used for the gamma terms: √a for gains within ±12 dB, and
			        // a·√2 below -12 dB or a/√2 above 12 dB. highShelfResponse applies the same
			        // rule.
			        if      (gain < -12) f = a * Math.sqrt(2);
			        else if (gain >  12) f = a / Math.sqrt(2);
			        else                 f = Math.sqrt(a);
			        
			        // gammaD = ((f²-1)/(a²-f²))^(1/4); for each of the three choices of f both
			        // parts share a sign, so the ratio is positive. For 6 dB, a ≈ 1.995, f ≈
			        // 1.413, gammaD ≈ 0.841 and gammaN ≈ 1.188.
			        gammaD = Math.pow((Math.pow(f,2) - 1) / (Math.pow(a,2) - Math.pow(f,2)), 1d/4);
			        gammaN = Math.sqrt(a) * gammaD;
			       
			        MatrixStore<ComplexNumber> lowShelfResponse = sMat.onAll((ComplexFunction.Unary) s -> {
                                ComplexNumber sPow2 = ComplexMath.POW.invoke(s,  ComplexNumber.TWO);

                                // At s = 0 the ratio is gammaN²/gammaD² = a, and as s grows it
                                // tends to 1, so the boost or cut sits below the corner; beta
                                // scales both the s and constant terms.
                                return ComplexMath.DIVIDE.invoke(ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(sPow2, ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(Math.sqrt(2.0) * Math.pow(beta, 2) * gammaN * wc), s)),
                                                ComplexNumber.valueOf(Math.pow(gammaN,2) * Math.pow(wc * beta, 2))),
                                                ComplexMath.ADD.invoke(ComplexMath.ADD.invoke(sPow2, ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(Math.sqrt(2) * Math.pow(beta, 2) * gammaD * wc), s)),
                                                                ComplexNumber.valueOf(Math.pow(gammaD,2) * Math.pow(wc * beta, 2))));
                            });
			       
			        result = result.onMatching(ComplexMath.MULTIPLY, lowShelfResponse);
				}
				
				break;
			}

			case PHASE: {

				PhaseFilter phaseFilter = (PhaseFilter) filter;

				boolean invertedPolarity = phaseFilter.isInverted();

				// If invertedPolarity is true make result*-1, if not do nothing (result*1)
				if(invertedPolarity){
					// Multiplying every point by -1 flips polarity, a half-turn of phase at all
					// frequencies, without changing the magnitude.
					result = result.onAll(ComplexMath.MULTIPLY, ComplexNumber.NEG); //TODO test this, not sure
				}

				break;
			}

			case FIR: {

				FIRFilter firFilter = (FIRFilter) filter;

				boolean enabled = firFilter.isEnabled();

				// Only apply if FIR Filter is enabled
				// FIXME since this functionality can be used through API but also through UI, we need to assure that the impulse can't be null
				// when there's no impulse available
				if(!enabled) continue;

				float[] impulse = firFilter.getCoefficients();
				LineaFIRSampleRate sampleRate = firFilter.getSampleRate();
				double fs = sampleRate.getValue();

				// If impulse is null or empty, or there are no frequencies, the FIR response is not applied
				if (impulse == null || impulse.length == 0 || frqVec.length() == 0) continue;

				// els coeficients hem de fer-los complexos
				GenericStore<ComplexNumber> impulseComplex = complexStoreFactory.<GenericStore<ComplexNumber>>make(1,  impulse.length);
				for (int i = 0; i < impulse.length; i++) {
					// Float coefficients are widened into a complex row so that polyval can
					// combine them with complex points.
					impulseComplex.set(0, i, ComplexNumber.valueOf(impulse[i]));
				}

				// normalize freqs for response
				GenericStore<ComplexNumber> wnMat = complexStoreFactory.<GenericStore<ComplexNumber>>make(1,  numFreqs);
				for (int i = 0; i < numFreqs; i++) {
					// wn = 2πf/fs is the digital angular frequency in radians per sample; at f =
					// fs/2 it equals π.
					wnMat.set(0, i, ComplexNumber.valueOf((frqVec.getValue(i) * 2 * Math.PI) / fs));
				}

				// n sets the power of the leading coefficient; dividing by e^(j·wn·(n-1)) below
				// turns the polynomial into the sum of h[k]·e^(-j·wn·k). For example coefficients
				// [0, 1] give e^(-j·wn), a one-sample delay, and [1] gives 1.
				int n = impulse.length;

				final MatrixStore<ComplexNumber> dsMat = wnMat.onAll((ComplexFunction.Unary) wn -> { 
					// ds = e^(j·wn) is the point on the unit circle at which the coefficient
					// polynomial is evaluated.
					return ComplexMath.EXP.invoke(ComplexMath.MULTIPLY.invoke(ComplexNumber.I, wn));
				});
				
				// Evaluate the impulse polynomial at every point of dsMat
				final MatrixStore<ComplexNumber> l = dsMat.onAll((ComplexFunction.Unary) ds -> { 
					// polyval treats the first coefficient as the highest power, so this yields
					// the sum of h[k]·ds^(n-1-k).
					return this.polyval(impulseComplex, ds);
				});
				
		        // r = exp(1j * wn * (n - 1))
				final MatrixStore<ComplexNumber> r = wnMat.onAll((ComplexFunction.Unary) wn -> { 
					return ComplexMath.EXP.invoke(ComplexMath.MULTIPLY.invoke(ComplexMath.MULTIPLY.invoke(ComplexNumber.I, wn), ComplexNumber.valueOf(n - 1)));
				});

		        // response = l / r
				final ElementsSupplier<ComplexNumber> firResponse = l.onMatching(ComplexMath.DIVIDE, r);

				// get() turns the quotient into a matrix store before it is multiplied into the
				// running product.
				result = result.onMatching(ComplexMath.MULTIPLY, firResponse.get());
				break;
			}

			case MEASURED: {
				
				MeasuredFilter measuredFilter = (MeasuredFilter) filter;
				
				// Interpolate measured frequency response to frqVec
				float[] measFrqVec = measuredFilter.getFrequencies();
				// The interpolator takes doubles, so the measured frequencies are widened from
				// float.
				double[] measFrqVecDouble = new double[measFrqVec.length];
				for (int i = 0; i < measFrqVec.length; i++) {
					measFrqVecDouble[i] = measFrqVec[i];
				}
				
				float[] measTFReal = measuredFilter.getRealTf();
				float[] measTFImag = measuredFilter.getImagTf();
				// Row 0 holds real parts and row 1 imaginary parts, so the interpolator fits each
				// part separately against the same frequency axis; the imaginary array must be at
				// least as long as the real one.
				double[][] measTFComplex = new double[2][measTFReal.length];
				for (int i = 0; i < measTFReal.length; i++) {
					measTFComplex[0][i] = measTFReal[i];
					measTFComplex[1][i] = measTFImag[i];
				}
				
				
				// Piecewise cubic Hermite interpolation resamples the measured response onto the
				// frequencies of frqVec.
				PiecewiseCubicHermiteSplineInterpolator pchipInterp = new PiecewiseCubicHermiteSplineInterpolator();
				// TODO do something with the lefting, to avoid truncating to 20kHz a response measured to i.e. 30kHz!!!! 
				DoubleMatrix doubleMatrix = pchipInterp.interpolate(measFrqVecDouble, measTFComplex, frqVec.toDoubleArray());

				GenericStore<ComplexNumber> measuredResponse = complexStoreFactory.<GenericStore<ComplexNumber>>make(1, numFreqs);
				for (int i = 0; i < numFreqs; i++) {
					// Columns of the interpolated matrix line up with frqVec, so column i gives
					// the real and imaginary parts of the measured response at frequency i.
					measuredResponse.set(0, i, ComplexNumber.of(doubleMatrix.get(0, i), doubleMatrix.get(1, i)));
				}
								
				result = result.onMatching(ComplexMath.MULTIPLY, measuredResponse);
			}

			case MUTE:

			// MUTE and VXLIMITER leave the result unchanged.
			case VXLIMITER:   

				// Do calculations once the system implements this correctly

				break;

			default:

				// Any other type stops the calculation, with the type named in the message.
				throw new RuntimeException("JOptCoreService: Missing implementation for filter type: " + filter.getType());      
			}
		}

		return result;
	}
	
	/**
	 * Shared high-shelf transfer function for HIGH_SHELF and FIR_HIGH_SHELF, with gain in dB,
	 * frequency in Hz, and beta scaling the constant terms. It uses the same f and gamma rule as
	 * the low shelf, but here gamma² multiplies s², so the ratio is 1 at s = 0 and tends to
	 * gammaN²/gammaD² = a at high frequency. Callers skip gain 0 because gammaD would be 0/0.
	 */
	private MatrixStore<ComplexNumber> highShelfResponse(GenericStore<ComplexNumber> sMat, double frequency, double gain, double beta) {


		double wc = frequency * 2.0 * Math.PI;
		double a = Math.pow(10, gain / 20);
        double f,gammaN,gammaD;
        
        if      (gain < -12) f = a * Math.sqrt(2);
        else if (gain >  12) f = a / Math.sqrt(2);
        else                 f = Math.sqrt(a);
        
        gammaD = Math.pow((Math.pow(f,2) - 1) / (Math.pow(a,2) - Math.pow(f,2)), 1d/4);
        gammaN = Math.sqrt(a) * gammaD;

		return sMat.onAll((ComplexFunction.Unary) s -> {

			ComplexNumber sPow2 = ComplexMath.POW.invoke(s,  ComplexNumber.TWO);

			// TODO review this, gamaN and gammaD could be calculated here
			return ComplexMath.DIVIDE.invoke(
					ComplexMath.ADD.invoke(
							ComplexMath.ADD.invoke(
									ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(Math.pow(gammaN, 2)), sPow2),
									ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf((Math.sqrt(2) * gammaN * wc)), s)),
							ComplexNumber.valueOf(Math.pow(wc / beta, 2))),
					ComplexMath.ADD.invoke(
							ComplexMath.ADD.invoke(
									ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf(Math.pow(gammaD, 2)), sPow2),
									ComplexMath.MULTIPLY.invoke(ComplexNumber.valueOf((Math.sqrt(2) * gammaD * wc)), s)),
							ComplexNumber.valueOf(Math.pow(wc / beta, 2))));
		});
	}

	// Evaluates the polynomial with coefficients p (highest power first) at x, using Horner's scheme
	private ComplexNumber polyval(GenericStore<ComplexNumber> p, ComplexNumber x) {
		ComplexNumber y = ComplexNumber.ZERO;
		// For p = [2, 3] the loop gives y = 2, then 3 + 2x; a single coefficient is returned
		// unchanged, and an empty row returns zero.
		for(long i = 0; i <= p.countColumns() - 1; i++) {
            y =  ComplexMath.ADD.invoke(p.get(0, i), ComplexMath.MULTIPLY.invoke(x, y));
        }
		
		return y;
	}
}
