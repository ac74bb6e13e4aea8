/*
 * Acts as the registry JAXB consults to create each bound preset type and to wrap a Preset as the
 * namespaced "preset" root element. Each no-argument create method returns a fresh object with
 * primitive fields at zero or false and object fields null. List properties on those objects are
 * filled later through their lazy getters. The abstract bases PassFilterPreset and
 * ShelfFilterPreset have no create method, because JAXB builds their concrete subclasses instead.
 */
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory
{

	private final static QName _Preset_QNAME = new QName("http://www.martin-audio.com/preset", "preset");
	/**
	 * These are the names of the individual filter elements, all in the root namespace and using
	 * hyphenated local names such as "lp-filter" and "hishelf-filter".
	 */
	private final static QName _ChannelPresetFiltersMuteFilter_QNAME = new QName("http://www.martin-audio.com/preset", "mute-filter");
	private final static QName _ChannelPresetFiltersGainFilter_QNAME = new QName("http://www.martin-audio.com/preset", "gain-filter");
	private final static QName _ChannelPresetFiltersPhaseFilter_QNAME = new QName("http://www.martin-audio.com/preset", "phase-filter");
	private final static QName _ChannelPresetFiltersDelayFilter_QNAME = new QName("http://www.martin-audio.com/preset", "delay-filter");
	private final static QName _ChannelPresetFiltersLpFilter_QNAME = new QName("http://www.martin-audio.com/preset", "lp-filter");
	private final static QName _ChannelPresetFiltersHpFilter_QNAME = new QName("http://www.martin-audio.com/preset", "hp-filter");
	private final static QName _ChannelPresetFiltersLoshelfFilter_QNAME = new QName("http://www.martin-audio.com/preset", "loshelf-filter");
	private final static QName _ChannelPresetFiltersHishelfFilter_QNAME = new QName("http://www.martin-audio.com/preset", "hishelf-filter");
	private final static QName _ChannelPresetFiltersPeakFilter_QNAME = new QName("http://www.martin-audio.com/preset", "peak-filter");
	private final static QName _ChannelPresetFiltersAllPassFilter_QNAME = new QName("http://www.martin-audio.com/preset", "allpass-filter");
	private final static QName _ChannelPresetFiltersFirFilter_QNAME = new QName("http://www.martin-audio.com/preset", "fir-filter");
	private final static QName _ChannelPresetFiltersVxlimiterFilter_QNAME = new QName("http://www.martin-audio.com/preset", "vxlimiter-filter");
	private final static QName _ChannelPresetFiltersMeasuredFilter_QNAME = new QName("http://www.martin-audio.com/preset", "measured-filter");

	public ChannelPreset createChannelPreset()
	{
		return new ChannelPreset();
	}

	/**
	 * Returns a bare Preset. The overload below takes an existing Preset and wraps it for
	 * marshalling instead.
	 */
	public Preset createPreset()
	{
		return new Preset();
	}

	public Channels createChannels()
	{
		return new Channels();
	}

	public LayoutPreset createLayoutPreset()
	{
		return new LayoutPreset();
	}

	public DeviceLayoutPreset createDeviceLayoutPreset()
	{
		return new DeviceLayoutPreset();
	}

	public Position createPosition()
	{
		return new Position();
	}

	public GangingPreset createGangingPreset()
	{
		return new GangingPreset();
	}

	public GroupPreset createGroupPreset()
	{
		return new GroupPreset();
	}

	/**
	 * The filter types follow. The shelf and pass variants are created through their concrete high
	 * and low classes.
	 */
	public MuteFilterPreset createMuteFilterPreset()
	{
		return new MuteFilterPreset();
	}

	public GainFilterPreset createGainFilterPreset()
	{
		return new GainFilterPreset();
	}

	public PhaseFilterPreset createPhaseFilterPreset()
	{
		return new PhaseFilterPreset();
	}

	public DelayFilterPreset createDelayFilterPreset()
	{
		return new DelayFilterPreset();
	}

	public HighPassFilterPreset createHighPassFilterPreset()
	{
		return new HighPassFilterPreset();
	}

	public LowPassFilterPreset createLowPassFilterPreset()
	{
		return new LowPassFilterPreset();
	}

	public HighShelfFilterPreset createHighShelfFilterPreset()
	{
		return new HighShelfFilterPreset();
	}

	public LowShelfFilterPreset createLowShelfFilterPreset()
	{
		return new LowShelfFilterPreset();
	}

	public PeakFilterPreset createPeakFilterPreset()
	{
		return new PeakFilterPreset();
	}

	public AllPassFilterPreset createAllPassFilterPreset()
	{
		return new AllPassFilterPreset();
	}

	public FirFilterPreset createFirFilterPreset()
	{
		return new FirFilterPreset();
	}

	public FirHighShelfFilterPreset createFirHighShelfFilterPreset()
	{
		return new FirHighShelfFilterPreset();
	}

	public VxLimiterFilterPreset createVxLimiterFilterPreset()
	{
		return new VxLimiterFilterPreset();
	}

	public MeasuredFilterPreset createMeasuredFilterPreset()
	{
		return new MeasuredFilterPreset();
	}

	/**
	 * Wraps the given Preset in a JAXBElement carrying the "preset" name. The null scope marks it
	 * as a global, top-level declaration, so the wrapper can be marshalled directly as a document
	 * root.
	 */
	@XmlElementDecl(namespace = "http://www.martin-audio.com/preset", name = "preset")
	public JAXBElement<Preset> createPreset(Preset value)
	{
		return new JAXBElement<Preset>(_Preset_QNAME, Preset.class, null, value);
	}

}
