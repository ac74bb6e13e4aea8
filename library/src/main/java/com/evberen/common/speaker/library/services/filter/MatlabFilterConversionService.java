/*
 * Converts speaker filter descriptions between three forms: raw FilterData records, MATLAB-typed
 * filter sets and Linea-typed filter sets. Raw records become a MATLAB set by coercing each
 * parameter value to the type the model expects. A MATLAB set becomes a Linea set filter by
 * filter: gain, phase, delay, pass, PEQ and FIR filters get Linea equivalents, and other types are
 * cloned. The reverse direction maps the same Linea types back, and clones filters that are
 * already MATLAB-typed. Each filter-set conversion checks the source set type first and keeps the
 * set and filter names.
 */
package com.evberen.common.speaker.library.services.filter;

import com.evberen.common.model.factory.MatlabModelFactory;
import com.evberen.common.model.factory.linea.LineaModelFactory;
import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.base.FilterSet;
import com.evberen.common.model.filters.base.FilterSetType;
import com.evberen.common.model.filters.linea.DelayFilter;
import com.evberen.common.model.filters.linea.FIRFilter;
import com.evberen.common.model.filters.linea.GainFilter;
import com.evberen.common.model.filters.linea.HighShelfFilter;
import com.evberen.common.model.filters.linea.LowShelfFilter;
import com.evberen.common.model.filters.linea.PeakFilter;
import com.evberen.common.model.filters.linea.PhaseFilter;
import com.evberen.common.model.filters.linea.base.LineaFIRSampleRate;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterShape;
import com.evberen.common.model.filters.linea.base.LineaFilterType;
import com.evberen.common.model.filters.matlab.base.MatlabFilterParameter;
import com.evberen.common.model.filters.matlab.base.MatlabFilterType;
import com.evberen.common.model.filters.matlab.base.MatlabPEQType;
import com.evberen.common.model.services.conversions.LineaFilterConversionService;
import com.evberen.common.model.services.conversions.MatlabToLineaShapeConverter;
import com.evberen.common.speaker.library.matlab.FilterData;
import com.evberen.common.speaker.library.matlab.FilterDataParam;
import com.evberen.common.utils.exceptions.ConversionException;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.math3.complex.Complex;

/**
 * Holds no state of its own beyond the injected factories and converters, so one instance can
 * convert any number of sets.
 */
class MatlabFilterConversionService {
	@Inject
	private MatlabModelFactory matlabModelFactory;
	@Inject
	private LineaModelFactory lineaModelFactory;
	@Inject
	private FilterService filterService;
	@Inject
	private MatlabToLineaShapeConverter shapeConverter;
	@Inject
	private LineaFilterConversionService lineaConversionService;
	
	/**
	 * Builds an unnamed MATLAB set from the records in list order, one filter per record; an empty
	 * list gives an empty set.
	 */
	public FilterSet convertToMatlabFilterSet(final List<FilterData> filterDataList) 
	{
		FilterSet result = matlabModelFactory.createFilterSet( FilterSetType.MATLAB );
		for ( FilterData filterData : filterDataList )
		{
			Filter filter = convertToMatlabFilter( filterData );
			result.addFilter( filter );
		}
		return result;
	}

	/**
	 * Each record's type string selects the MATLAB filter type, and each parameter is looked up by
	 * name and stored after type coercion.
	 */
	private Filter convertToMatlabFilter(final FilterData filterData)
	{
		MatlabFilterType type = MatlabFilterType.get( filterData.getType() );
		Filter result = matlabModelFactory.createFilter( type );
		for ( FilterDataParam filterDataParam : filterData.getParams() )
		{
			MatlabFilterParameter param = MatlabFilterParameter.get( filterDataParam.getName() );
			Object value = filterDataParam.getCurrentValue();
			
			// Convert the value from whatever it is currently to the expected type.
			switch ( param )
			{
				// Numeric flags become booleans: Double 1.0 gives true, 0.0 gives false, and
				// Integer 0 gives false; any other value type is stored unchanged.
				case BYPASS:
					if ( value instanceof Double )
					{
						value = ( ( Double ) value ).doubleValue() != 0.0;
					}
					else if ( value instanceof Integer )
					{
						value = ( ( Integer ) value ).intValue() != 0;
					}
					break;

				case POLARITY:
					if ( value instanceof Double )
					{
						value = ( ( Double ) value ).doubleValue() != 0.0;
					}
					else if ( value instanceof Integer )
					{
						value = ( ( Integer ) value ).intValue() != 0;
					}
					break;
					
				// Counts arrive as Double and are truncated by intValue, so 4.0 becomes 4 and 2.7
				// becomes 2; the later (int) casts in convertToLineaFilter rely on this Integer
				// form.
				case ORDER:
					if ( value instanceof Double )
					{
						value = ( ( Double ) value ).intValue();
					}
					break;
					
				case LENGTH:
					if ( value instanceof Double )
					{
						value = ( ( Double ) value ).intValue();
					}
					break;

				// The value must be an Object[] of Double elements, or the casts throw
				// ClassCastException; it is narrowed to a float[], the form that the FIR
				// conversions cast to.
				case IMPULSE:
					Object[] valueArray = ( Object[] ) value;
					float [] impulse = new float[ valueArray.length ];
					for ( int i = 0; i < valueArray.length; ++i )
					{
						impulse[ i ] = ( ( Double ) valueArray[ i ] ).floatValue();
					}
					value = impulse;
					break;
					
				case FREQ:
					valueArray = ( Object[] ) value;
					double [] frequencies = new double[ valueArray.length ];
					for ( int i = 0; i < valueArray.length; ++i )
					{
						frequencies[ i ] = ( ( Double ) valueArray[ i ] );
					}
					value = frequencies;
					break;
					
				// Elements must already be Complex objects; this step only retypes the array from
				// Object[] to Complex[].
				case TF:
					valueArray = ( Object[] ) value;
					Complex[] transferFunction = new Complex[ valueArray.length ];
					for ( int i = 0; i < valueArray.length; ++i )
					{
						transferFunction[ i ] = ( ( Complex ) valueArray[ i ] );
					}
					value = transferFunction;
					break;
			}
			
			// Parameters without a coercion case, such as FREQUENCY or SHAPE, are stored exactly
			// as they arrived.
			result.setValue( param, value );
		}
		return result;
	}

	/**
	 * Rejects any set that is not MATLAB-typed with a ConversionException, then converts the
	 * filters in order into a LINEA set with the same name.
	 */
	public FilterSet convertToLineaFilterSet(final FilterSet filterSet)
	{
		if ( filterSet.getFilterSetType() != FilterSetType.MATLAB )
		{
			throw new ConversionException( "ConvertToLineaFilterSet: Invalid filter set type: " + filterSet.getFilterSetType().name() );
		}
		FilterSet result = lineaModelFactory.createFilterSet( FilterSetType.LINEA, filterSet.getName() );
		for ( Filter mFilter : filterSet.getFilters() )
		{
			Filter lFilter = convertToLineaFilter( mFilter );
			result.addFilter( lFilter );
		}
		return result;
	}

	private Filter convertToLineaFilter(final Filter mFilter)
	{
		Filter lFilter;

		// The cast assumes every filter in a MATLAB set has a MatlabFilterType; a filter of
		// another type throws ClassCastException here.
		switch ( ( MatlabFilterType) mFilter.getType() )
		{
		case GAIN:
			lFilter = lineaModelFactory.createFilter( LineaFilterType.GAIN );
			// Casting Object to double unboxes only a Double, so a stored Integer would throw
			// ClassCastException; the same holds for every (double) read below.
			final double gain = ( double ) mFilter.getValue( MatlabFilterParameter.DB );
			( ( GainFilter ) lFilter ).setGain( gain );
			copyBypassToLineaFilter(mFilter, lFilter);
			break;
			
		case PHASE:
			lFilter = lineaModelFactory.createFilter( LineaFilterType.PHASE );
			// MATLAB polarity true means normal, so true becomes setInverted(false) and false
			// becomes an inverted phase filter.
			final boolean normalPolarity = ( boolean ) mFilter.getValue( MatlabFilterParameter.POLARITY );
			( ( PhaseFilter ) lFilter).setInverted( ! normalPolarity );
			copyBypassToLineaFilter(mFilter, lFilter );
			break;
			
		case DELAY:
			lFilter = lineaModelFactory.createFilter( LineaFilterType.DELAY );
			final double ms = ( double ) mFilter.getValue( MatlabFilterParameter.MS );
			( ( DelayFilter ) lFilter ).setTime( ms );
			copyBypassToLineaFilter(mFilter, lFilter );
			break;
			
		case HIGH_PASS:
		case LOW_PASS:
			// Both pass types share the shape and frequency logic; only the created Linea type
			// differs.
			if ( mFilter.getType() == MatlabFilterType.HIGH_PASS )
			{
				lFilter = lineaModelFactory.createFilter( LineaFilterType.HIGH_PASS );
			}
			else
			{
				lFilter = lineaModelFactory.createFilter( LineaFilterType.LOW_PASS );
			}
			final int mOrder = ( int ) mFilter.getValue( MatlabFilterParameter.ORDER );
			final String mShape = ( String ) mFilter.getValue( MatlabFilterParameter.SHAPE );
			// Order and shape string are combined into one Linea shape, so both values must be
			// present before the converter is called.
			final LineaFilterShape lShape = shapeConverter.convertMatlabShapeToLineaShape( mShape, mOrder );
			lFilter.setValue( LineaFilterParameter.SHAPE, lShape );
			final double frequency = ( double ) mFilter.getValue( MatlabFilterParameter.FREQUENCY );
			lFilter.setValue( LineaFilterParameter.FREQUENCY, frequency );
			copyBypassToLineaFilter(mFilter, lFilter );
			break;
			
		case PEQ:
			final String mType = ( String ) mFilter.getValue( MatlabFilterParameter.TYPE );
			final MatlabPEQType mPEQType = MatlabPEQType.get( mType );
			double peqFrequency = ( double ) mFilter.getValue( MatlabFilterParameter.FREQUENCY );
			double peqGain = ( double ) mFilter.getValue( MatlabFilterParameter.GAIN );
			double peqQ = ( double ) mFilter.getValue( MatlabFilterParameter.Q );
			// The bandwidth is derived here for every PEQ, but only the peak case uses it; the
			// shelf cases take Q directly as their slope.
			double peqBandwidth = lineaConversionService.convertLineaQToLineaBandwidth( peqQ );
			switch( mPEQType )
			{
			case LINEA_PEAK:
				final PeakFilter peakFilter = ( PeakFilter ) lineaModelFactory.createFilter( LineaFilterType.PEAK );
				peakFilter.setFrequency( peqFrequency );
				peakFilter.setGain( peqGain );
				peakFilter.setBandwidth( peqBandwidth );
				lFilter = peakFilter;
				break;
				
			case LINEA_LOW_SHELF:
				final LowShelfFilter lowShelfFilter = ( LowShelfFilter ) lineaModelFactory.createFilter( LineaFilterType.LOW_SHELF );
				lowShelfFilter.setFrequency( peqFrequency );
				lowShelfFilter.setGain( peqGain );
				lowShelfFilter.setSlope( peqQ );
				lFilter = lowShelfFilter;
				break;
				
			case LINEA_HIGH_SHELF:
			// Both high-shelf variants become a plain Linea high shelf, so converting back yields
			// LINEA_HIGH_SHELF for either one.
			case LINEA_ABS_HIGH_SHELF:
				final HighShelfFilter highShelfFilter = ( HighShelfFilter ) lineaModelFactory.createFilter( LineaFilterType.HIGH_SHELF );
				highShelfFilter.setFrequency( peqFrequency );
				highShelfFilter.setGain( peqGain );
				highShelfFilter.setSlope( peqQ );
				lFilter = highShelfFilter;
				break;
				
			// Non-Linea PEQ variants have no Linea counterpart and are cloned as MATLAB filters
			// inside the Linea set.
			case PEAK:
			case LOW_SHELF:
			case HIGH_SHELF:
			case ABS_HIGH_SHELF:
				lFilter = filterService.cloneFilter( mFilter );
				break;
				
			default:
				throw new MatchException(null, null);
			}
			// Runs for every PEQ variant, including the cloned ones.
			copyBypassToLineaFilter(mFilter, lFilter );
			break;
						
		case FIR:
			final FIRFilter firFilter = ( FIRFilter ) lineaModelFactory.createFilter( LineaFilterType.FIR );
			// FIR conversion reads BYPASS without the hasValue check used elsewhere, so a FIR
			// filter must carry a Boolean bypass; it is stored as the inverted enabled flag.
			final boolean bypassed = ( boolean ) mFilter.getValue( MatlabFilterParameter.BYPASS );
			final float[] impulse = ( float[] ) mFilter.getValue( MatlabFilterParameter.IMPULSE );
			final int length = ( int ) mFilter.getValue( MatlabFilterParameter.LENGTH );
			final double mSampleRate = ( double ) mFilter.getValue( MatlabFilterParameter.SAMPLE_RATE );
			// The double rate is mapped onto the Linea sample-rate enumeration, which is what
			// convertToMatlabFilter later turns back into a number with getValue.
			final LineaFIRSampleRate lSampleRate = LineaFIRSampleRate.get( mSampleRate );
			firFilter.setEnabled( ! bypassed );
			firFilter.setLength( length );
			firFilter.setCoefficients( impulse  );
			firFilter.setSampleRate( lSampleRate );
			lFilter = firFilter;
			break;
			
		// Any other MATLAB type is cloned unchanged.
		default:
			lFilter = filterService.cloneFilter( mFilter );	
		}
		
		// Runs after every branch, so converted and cloned filters alike keep the source name.
		lFilter.setName( mFilter.getName() );
		
		return lFilter;
	}

	/**
	 * Copies the bypass flag only when the MATLAB filter has one, leaving the Linea filter's own
	 * default otherwise; the value is written under the MATLAB parameter key.
	 */
	private void copyBypassToLineaFilter(final Filter mFilter, final Filter lFilter)
	{
		if ( mFilter.hasValue( MatlabFilterParameter.BYPASS ) )
		{
			final boolean bypass = ( boolean ) mFilter.getValue( MatlabFilterParameter.BYPASS );
			lFilter.setValue( MatlabFilterParameter.BYPASS, bypass );
		}
	}
	
	/**
	 * Convert Linea filter set to matlab filters
	 */
	public FilterSet convertToMatlabFilterSet(final FilterSet filterSet)
	{
		// Validate the source type and create the result filter set.
		if ( filterSet.getFilterSetType() != FilterSetType.LINEA )
		{
			// An empty set of the right type passes and yields an empty MATLAB set with the same
			// name.
			throw new ConversionException( "ConvertToMatlabFilterSet: invalid filter set type: " + filterSet.getFilterSetType().name() );
		}
		FilterSet result = matlabModelFactory.createFilterSet( FilterSetType.MATLAB, filterSet.getName() );

		// Convert each linea filter into its equivalent matlab filters.
		for ( Filter lFilter : filterSet.getFilters() )
		{
			Filter mFilter = convertToMatlabFilter( lFilter );
			result.addFilter( mFilter );
		}

		return result;
	}

	/**
	 * Linea-typed filters are rebuilt as MATLAB filters, MATLAB-typed filters are cloned, and any
	 * other type throws ConversionException.
	 */
	private Filter convertToMatlabFilter(final Filter lFilter)
	{
		Filter mFilter;
		
		if ( lFilter.getType() instanceof LineaFilterType )
		{
			switch( ( LineaFilterType ) lFilter.getType() )
			{
			case PEAK:
			case LOW_SHELF:
			case HIGH_SHELF:
				mFilter = matlabModelFactory.createFilter( MatlabFilterType.PEQ );
				final double frequency = ( double ) lFilter.getValue( LineaFilterParameter.FREQUENCY );
				mFilter.setValue( MatlabFilterParameter.FREQUENCY, frequency );
				final double gain = ( double ) lFilter.getValue( LineaFilterParameter.GAIN );
				mFilter.setValue( MatlabFilterParameter.GAIN, gain );
				// Frequency and gain are common to all three types; the inner switch adds Q and
				// the PEQ type name.
				switch( ( LineaFilterType ) lFilter.getType() )
				{
				case PEAK:
					final double bandWidth = ( double ) lFilter.getValue( LineaFilterParameter.BANDWIDTH );
					// Bandwidth is turned back into Q, the inverse of the Q-to-bandwidth step used
					// when converting to Linea.
					final double q = lineaConversionService.convertLineaBandwidthToLineaQ( bandWidth );
					mFilter.setValue( MatlabFilterParameter.Q, q );
					mFilter.setValue( MatlabFilterParameter.TYPE, MatlabPEQType.LINEA_PEAK.getName() );
					break;
				case LOW_SHELF:
					final double lowShelfSlope = ( double ) lFilter.getValue( LineaFilterParameter.SLOPE );
					// The shelf slope is stored under Q, matching the reverse conversion, which
					// reads Q back as the slope.
					mFilter.setValue( MatlabFilterParameter.Q, lowShelfSlope );
					mFilter.setValue( MatlabFilterParameter.TYPE, MatlabPEQType.LINEA_LOW_SHELF.getName() );
					break;
				case HIGH_SHELF:
					final double highShelfSlope = ( double ) lFilter.getValue( LineaFilterParameter.SLOPE );
					mFilter.setValue( MatlabFilterParameter.Q, highShelfSlope );
					mFilter.setValue( MatlabFilterParameter.TYPE, MatlabPEQType.LINEA_HIGH_SHELF.getName() );
					break;
				default:
				}
				break;
				
			case GAIN:
				mFilter = matlabModelFactory.createFilter( MatlabFilterType.GAIN );
				final double gainFilterValue = ( ( GainFilter ) lFilter ).getGain();
				mFilter.setValue( MatlabFilterParameter.DB, gainFilterValue );
				break;
				
			case PHASE:
				mFilter = matlabModelFactory.createFilter( MatlabFilterType.PHASE );
				// An inverted Linea phase becomes polarity false, the reverse of the mapping in
				// convertToLineaFilter.
				final boolean invertedPolarity = ( ( PhaseFilter ) lFilter ).isInverted();
				mFilter.setValue( MatlabFilterParameter.POLARITY, ! invertedPolarity  );
				break;
				
			case DELAY:
				mFilter = matlabModelFactory.createFilter( MatlabFilterType.DELAY );
				final double time = ( ( DelayFilter ) lFilter ).getTime();
				mFilter.setValue( MatlabFilterParameter.MS, time );
				break;
				
			case HIGH_PASS:
			case LOW_PASS:
				if ( lFilter.getType() == LineaFilterType.HIGH_PASS )
				{
					mFilter = matlabModelFactory.createFilter( MatlabFilterType.HIGH_PASS );
				}
				else
				{
					mFilter = matlabModelFactory.createFilter( MatlabFilterType.LOW_PASS );				
				}
				final LineaFilterShape shape = ( LineaFilterShape ) lFilter.getValue( LineaFilterParameter.SHAPE );
				// One Linea shape is split into a MATLAB order and a MATLAB shape string, the two
				// values that the reverse conversion recombines.
				final int mOrder = shapeConverter.convertLineaShapeToMatlabOrder( shape );
				mFilter.setValue( MatlabFilterParameter.ORDER, mOrder  );
				final String mShape = shapeConverter.convertLineaShapeToMatlabShape( shape );
				mFilter.setValue( MatlabFilterParameter.SHAPE, mShape );
				final double frequency2 = ( double ) lFilter.getValue( LineaFilterParameter.FREQUENCY );
				mFilter.setValue( MatlabFilterParameter.FREQUENCY, frequency2 );
				break;
				
			case FIR:
				mFilter = matlabModelFactory.createFilter( MatlabFilterType.FIR );
				final boolean enabled = ( boolean ) lFilter.getValue( LineaFilterParameter.ENABLED );
				// Enabled true becomes BYPASS false; for FIR filters the bypass copy below can
				// overwrite this value.
				mFilter.setValue( MatlabFilterParameter.BYPASS, ! enabled );
				// Sample rate is optional here; without it the MATLAB FIR filter has no
				// SAMPLE_RATE, which the reverse FIR conversion reads unconditionally.
				if ( lFilter.hasValue( LineaFilterParameter.SAMPLE_RATE ) )
				{
					LineaFIRSampleRate sampleRate = (  LineaFIRSampleRate ) lFilter.getValue( LineaFilterParameter.SAMPLE_RATE );
					mFilter.setValue( MatlabFilterParameter.SAMPLE_RATE, sampleRate.getValue() );
				}
				final int length = ( int ) lFilter.getValue( LineaFilterParameter.LENGTH );
				mFilter.setValue( MatlabFilterParameter.LENGTH, length );
				final float[] coefficients = ( float[] ) lFilter.getValue( LineaFilterParameter.COEFFICIENTS );
				mFilter.setValue( MatlabFilterParameter.IMPULSE, coefficients );
				break;
				
			default:
				throw new ConversionException( "Unexpected linea filter type: " + ( LineaFilterType ) lFilter.getType() );
			}
			// Copy bypass
			if ( lFilter.hasValue( MatlabFilterParameter.BYPASS ) )
			{
				// Runs after every Linea branch, so the bypass value is copied as stored, without
				// type coercion.
				mFilter.setValue( MatlabFilterParameter.BYPASS, lFilter.getValue( MatlabFilterParameter.BYPASS ) );
			}
		}
		else
		if ( lFilter.getType() instanceof MatlabFilterType )
		{
			// A MATLAB filter in a Linea set, such as a cloned PEQ variant, is cloned back
			// unchanged.
			mFilter = filterService.cloneFilter( lFilter );
		}
		else
		{
			throw new ConversionException( "Unexpected filter type: " + lFilter.getType() );
		}

		// Every branch that does not throw reaches this line, so the name survives both conversion
		// and cloning.
		mFilter.setName( lFilter.getName() );
		
		return mFilter;
	}

}
