/*
 * Checks filter conversion in the speaker library. XML filter containers are validated against
 * their schema, unmarshalled and turned into Linea filter sets. Lists of FilterData, as Matlab
 * hands them over, become Matlab or Linea sets, and sets convert between the two types and back
 * without change. Every service comes from one Guice injector built without modules, so each class
 * is made through just-in-time bindings. matlabChannel rebuilds the same channel for every test,
 * and its filter order fixes the indexes the assertions use.
 */
package com.evberen.common.speaker.library;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.model.factory.linea.LineaModelFactory;
import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.base.FilterSet;
import com.evberen.common.model.filters.base.FilterSetType;
import com.evberen.common.model.filters.linea.DelayFilter;
import com.evberen.common.model.filters.linea.FIRFilter;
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
import com.evberen.common.model.filters.matlab.base.MatlabFilterParameter;
import com.evberen.common.model.filters.matlab.base.MatlabFilterType;
import com.evberen.common.model.filters.matlab.base.MatlabPEQType;
import com.evberen.common.speaker.library.matlab.FilterData;
import com.evberen.common.speaker.library.matlab.FilterDataParam;
import com.evberen.common.speaker.library.services.filter.FilterConversionService;
import com.evberen.common.speaker.library.services.filter.FilterService;
import com.evberen.common.speaker.library.xsd.SpeakerLibrarySchema;
import com.evberen.common.speaker.library.xsd.filter.AmpStack;
import com.evberen.common.speaker.library.xsd.filter.FilterContainer;
import com.evberen.common.speaker.library.xsd.filter.ParameterNames;
import com.evberen.common.utils.exceptions.ConversionException;
import com.evberen.common.utils.xml.XmlUtils;
import com.google.inject.Guice;
import com.google.inject.Injector;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.apache.commons.math3.complex.Complex;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpeakerLibraryTest {

    private final Injector injector = Guice.createInjector();
    private final FilterConversionService conversion = injector.getInstance(FilterConversionService.class);

    /**
     * Validates a file against a schema loaded from the classpath by resource path; any violation
     * throws and fails the test.
     */
    static void assertValid(String schema, File xml) throws Exception {
        SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        factory.newSchema(SpeakerLibraryTest.class.getClassLoader().getResource(schema)).newValidator().validate(new StreamSource(xml));
    }

    private static File resource(String name) throws Exception {
        // The URL is turned into a File through its URI, so the resource must sit as a plain file
        // and not inside a jar.
        return new File(SpeakerLibraryTest.class.getClassLoader().getResource(name).toURI());
    }

    @Test
    void filterContainerBecomesALineaSetInOrder() throws Exception {
        // The file is validated before it is unmarshalled, so a schema error fails first.
        assertValid(SpeakerLibrarySchema.FILTER.getPath(), resource("filter-container.xml"));
        FilterContainer container = new XmlUtils(SpeakerLibrarySchema.FILTER).unmarshalFromFile(resource("filter-container.xml"), FilterContainer.class);
        // Only the set named "main" is converted; its 11 filters keep the order of the file.
        FilterSet set = conversion.convertToLineaFilterSet(container, "main");

        assertEquals("main", set.getName());
        List<Filter> filters = set.getFilters();
        assertEquals(11, filters.size());
        assertEquals(-3.5, ((GainFilter) filters.get(0)).getGain());
        assertTrue(((PhaseFilter) filters.get(1)).isInverted());
        assertEquals(1.25, ((DelayFilter) filters.get(2)).getTime());
        assertSame(LineaFilterShape.LINKWITZ_RILEY_24, ((HighPassFilter) filters.get(3)).getShape());
        assertEquals(60.0, ((HighPassFilter) filters.get(3)).getFrequency());
        assertSame(LineaFilterShape.BUTTERWORTH_12, ((LowPassFilter) filters.get(4)).getShape());
        assertEquals(0.5, ((PeakFilter) filters.get(5)).getBandwidth());
        // This filter keeps the ALL_PASS type but is still read as a PeakFilter with a bandwidth.
        assertSame(LineaFilterType.ALL_PASS, filters.get(6).getType());
        assertEquals(1.9, ((PeakFilter) filters.get(6)).getBandwidth(), 0.01);
        assertEquals(6.0, ((HighShelfFilter) filters.get(7)).getSlope());
        assertEquals(3.0, ((LowShelfFilter) filters.get(8)).getGain());
        FIRFilter fir = (FIRFilter) filters.get(9);
        assertArrayEquals(new float[] {0.5f, 0.25f, 0.25f}, fir.getCoefficients());
        assertSame(LineaFIRSampleRate.RATE_96000, fir.getSampleRate());
        MeasuredFilter measured = (MeasuredFilter) filters.get(10);
        assertFalse(measured.isEnabled());
        assertArrayEquals(new float[] {0f, 0.5f, 0f}, measured.getImagTf());

        // A name with no matching set throws, and a set whose shape text is unknown throws with
        // that text, XX99, in the message.
        assertThrows(ConversionException.class, () -> conversion.convertToLineaFilterSet(container, "nope"));
        ConversionException badShape = assertThrows(ConversionException.class, () -> conversion.convertToLineaFilterSet(container, "Bad shape"));
        assertTrue(badShape.getMessage().contains("XX99"));
        // A parameter name reads and writes as its XML text.
        assertSame(ParameterNames.Q, ParameterNames.fromValue("Q"));
    }

    private static FilterData data(String type, Object... nameValues) {
        List<FilterDataParam> params = new java.util.ArrayList<>();
        // Arguments alternate name and value; an odd count reads past the end of the array and
        // throws.
        for (int i = 0; i < nameValues.length; i += 2) {
            params.add(new FilterDataParam((String) nameValues[i], nameValues[i + 1]));
        }
        return new FilterData(type, params);
    }

    private static List<FilterData> matlabChannel() {
        // There are twelve filters; their positions are the indexes used by the assertions below.
        return List.of(
                data("GAIN", "dB", -6.0, "Bypass", 1.0),
                data("PHASE", "Polarity", 0.0),
                data("DELAY", "ms", 2.0),
                data("HIGH_PASS", "Frequency", 40.0, "Order", 4.0, "Shape", "linkwitz-riley"),
                data("LOW_PASS", "Frequency", 200.0, "Order", 2.0, "Shape", "butterworth"),
                data("PEQ", "Type", "LineaPeak", "Frequency", 100.0, "Gain", 3.0, "Q", Math.sqrt(2)),
                data("PEQ", "Type", "LineaLowShelf", "Frequency", 50.0, "Gain", 2.0, "Q", 9.0),
                data("PEQ", "Type", "LineaHighShelf", "Frequency", 5000.0, "Gain", -2.0, "Q", 6.0),
                data("PEQ", "Type", "LineaAbsHighShelf", "Frequency", 6000.0, "Gain", -1.0, "Q", 12.0),
                data("PEQ", "Type", "Peak", "Frequency", 300.0, "Gain", 1.0, "Q", 2.0),
                data("FIR", "Bypass", 0.0, "Impulse", new Object[] {1.0, 0.5}, "Length", 2.0, "SampleRate", 48000.0),
                data("MEASURED", "Freq", new Object[] {20.0, 20000.0}, "TF", new Object[] {new Complex(1, 0), new Complex(0.5, 0.5)}));
    }

    @Test
    void matlabDataBecomesMatlabAndLineaSets() {
        // Matlab doubles become typed values: Bypass 1.0 becomes TRUE, Order 4.0 becomes the int
        // 4, and Object arrays become float or double arrays depending on the parameter.
        FilterSet matlab = conversion.convertToMatlabFilterSet(matlabChannel());
        assertSame(FilterSetType.MATLAB, matlab.getFilterSetType());
        assertEquals(Boolean.TRUE, matlab.getFilters().get(0).getValue(MatlabFilterParameter.BYPASS));
        assertEquals(4, (int) matlab.getFilters().get(3).getValue(MatlabFilterParameter.ORDER));
        assertArrayEquals(new float[] {1f, 0.5f}, matlab.getFilters().get(10).getValue(MatlabFilterParameter.IMPULSE));
        assertArrayEquals(new double[] {20, 20000}, matlab.getFilters().get(11).getValue(MatlabFilterParameter.FREQ));

        FilterSet linea = conversion.convertToLineaFilterSet(matlabChannel());
        List<Filter> filters = linea.getFilters();
        assertEquals(12, filters.size());
        assertEquals(-6.0, ((GainFilter) filters.get(0)).getGain());
        // The Linea gain filter still carries the Matlab bypass value.
        assertEquals(Boolean.TRUE, filters.get(0).getValue(MatlabFilterParameter.BYPASS));
        // Polarity 0.0 comes out as inverted.
        assertTrue(((PhaseFilter) filters.get(1)).isInverted());
        assertEquals(2.0, ((DelayFilter) filters.get(2)).getTime());
        // Order and shape name select the shape at 6 dB per octave per order: order 4
        // Linkwitz-Riley gives LINKWITZ_RILEY_24, and order 2 Butterworth gives BUTTERWORTH_12.
        assertSame(LineaFilterShape.LINKWITZ_RILEY_24, ((HighPassFilter) filters.get(3)).getShape());
        assertSame(LineaFilterShape.BUTTERWORTH_12, ((LowPassFilter) filters.get(4)).getShape());
        // Q becomes bandwidth in octaves through Q = √(2^N)/(2^N − 1); for N = 1 that is √2/1, so
        // Q √2 maps to a bandwidth of 1.0.
        assertEquals(1.0, ((PeakFilter) filters.get(5)).getBandwidth(), 1e-9);
        // For the shelves the Q value is kept as the slope, here 9 and 6.
        assertEquals(9.0, ((LowShelfFilter) filters.get(6)).getSlope());
        assertEquals(6.0, ((HighShelfFilter) filters.get(7)).getSlope());
        // LineaAbsHighShelf also becomes a HighShelfFilter.
        assertInstanceOf(HighShelfFilter.class, filters.get(8));
        // A plain "Peak" PEQ has no Linea match and stays a Matlab PEQ, just as the measured
        // filter stays Matlab.
        assertSame(MatlabFilterType.PEQ, filters.get(9).getType());
        FIRFilter fir = (FIRFilter) filters.get(10);
        // Bypass 0.0 means enabled, and SampleRate 48000.0 selects RATE_48000.
        assertTrue(fir.isEnabled());
        assertSame(LineaFIRSampleRate.RATE_48000, fir.getSampleRate());
        assertSame(MatlabFilterType.MEASURED, filters.get(11).getType());
    }

    @Test
    void lineaAndMatlabSetsConvertBothWays() {
        FilterSet linea = conversion.convertToLineaFilterSet(matlabChannel());
        FilterSet matlab = conversion.convert(linea, FilterSetType.MATLAB);
        assertSame(FilterSetType.MATLAB, matlab.getFilterSetType());
        // The abs high shelf, now a HighShelfFilter, goes back as LINEA_HIGH_SHELF, and the shape
        // returns as the text "linkwitz-riley".
        assertEquals(MatlabPEQType.LINEA_HIGH_SHELF.getName(), matlab.getFilters().get(8).getValue(MatlabFilterParameter.TYPE));
        assertEquals("linkwitz-riley", matlab.getFilters().get(3).getValue(MatlabFilterParameter.SHAPE));
        // Back in Linea form, every filter equals the Linea original at the same index.
        FilterSet back = conversion.convert(matlab, FilterSetType.LINEA);
        assertEquals(linea.getFilters().size(), back.getFilters().size());
        for (int i = 0; i < linea.getFilters().size(); i++) {
            assertEquals(linea.getFilters().get(i), back.getFilters().get(i), "filter " + i);
        }
        // Converting a set to its own type throws, and so does converting a LEGACY set.
        assertThrows(ConversionException.class, () -> conversion.convert(linea, FilterSetType.LINEA));
        assertThrows(ConversionException.class, () -> conversion.convert(new LineaModelFactory().createFilterSet(FilterSetType.LEGACY), FilterSetType.LINEA));
    }

    @Test
    void filterServiceChangesTheFirstLowPass() {
        FilterService service = injector.getInstance(FilterService.class);
        FilterSet set = conversion.convertToLineaFilterSet(matlabChannel());
        assertTrue(service.hasLpf(set));
        // Only the first low pass is changed, index 0 among the LOW_PASS filters.
        service.changeLPFFreq(set, 150);
        assertEquals(150.0, ((LowPassFilter) set.getFilter(LineaFilterType.LOW_PASS, 0)).getFrequency());
        // The clone equals the low pass it was made from.
        Filter copy = service.cloneFilter(set.getFilters().get(4));
        assertEquals(set.getFilters().get(4), copy);

        FilterSet noLowPass = new LineaModelFactory().createFilterSet(FilterSetType.LINEA, "x");
        assertFalse(service.hasLpf(noLowPass));
        // On a set with no low pass, the change returns without throwing.
        service.changeLPFFreq(noLowPass, 150);
    }

    @Test
    void ampStackReadsAndWritesThroughItsSchema(@TempDir Path dir) throws Exception {
        assertValid(SpeakerLibrarySchema.AMPSTACK.getPath(), resource("ampstack.xml"));
        XmlUtils xml = new XmlUtils(SpeakerLibrarySchema.AMPSTACK);
        AmpStack stack = xml.unmarshalFromFile(resource("ampstack.xml"), AmpStack.class);
        // VERSION and FILTERSETS are the accessor names in the schema's upper case.
        assertEquals("2.0", stack.getVERSION());
        assertEquals("Amp A", stack.getFILTERSETS().getItem().get(0).getItem().get(0).getName());
        File written = dir.resolve("out.xml").toFile();
        // Once written back out, the file must pass the schema again, both through assertValid and
        // through the stream check of XmlUtils.
        xml.marshalToFile(stack, written);
        assertValid(SpeakerLibrarySchema.AMPSTACK.getPath(), written);
        try (InputStream in = new java.io.FileInputStream(written)) {
            assertTrue(xml.validateXmlStream(in));
        }
    }
}
