/*
 * Round-trips the slice data files, the Marani program settings and the multi-line doubles adapter
 * through their XML bindings, using sample documents from test resources. XmlConverterService
 * turns a document its schema rejects into null. The marshallers, used directly, throw
 * JAXBException for invalid documents both when reading and when writing.
 */
package com.evberen.common.preset;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.preset.adapters.MultiLineDoublesAdapter;
import com.evberen.common.preset.marshalers.ProgramSettingsMaraniMarshaler;
import com.evberen.common.preset.marshalers.SliceRecPointsMarshaller;
import com.evberen.common.preset.services.XmlConverterService;
import com.evberen.common.preset.xsd.ChannelType;
import com.evberen.common.preset.xsd.settings.marani.ProgramSettingsMarani;
import com.evberen.common.preset.xsd.slice.linearray.D3LineArray;
import com.evberen.common.preset.xsd.slice.pointdata.PointData;
import com.evberen.common.preset.xsd.slice.recpoints.SliceRecPoints;
import com.evberen.common.preset.xsd.slice.results.SliceResults;

import jakarta.xml.bind.JAXBException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class SliceFilesTest {

    /**
     * Created directly, without Guice.
     */
    private final XmlConverterService converter = new XmlConverterService();

    /**
     * Reads a class-path resource as one UTF-8 string. The preset service tests use it as well.
     */
    static String resource(String name) throws Exception {
        try (InputStream in = SliceFilesTest.class.getClassLoader().getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void sliceFilesConvertBothWays() throws Exception {
        // Each type is read from its sample, checked on one value, written back to bytes and read
        // again. A field lost in writing therefore fails the second check.
        SliceRecPoints points = converter.convertXmlStringToSliceRecPoints(resource("slice-rec-points.xml"));
        assertEquals(8.5, points.getSourcePos().getY());
        assertEquals(0.25, points.getLineSegments().getSegment().get(0).getDistanceBasedSamplingParams().getEndDensity());
        SliceRecPoints again = converter.convertXmlStringToSliceRecPoints(new String(converter.convertSliceRecPointsToXmlByteArray(points), StandardCharsets.UTF_8));
        assertEquals(30.0, again.getCovStop().getX());

        PointData pointData = converter.convertXmlStringToPointData(resource("point-data.xml"));
        assertEquals(3, pointData.getMetadata().getNumPoints());
        String written = new String(converter.convertPointDataToXmlByteArray(pointData), StandardCharsets.UTF_8);
        // Point data keeps its points as one string: pairs are separated by spaces, and the two
        // values of a pair by a comma.
        assertEquals("2,0 16,2 30,4", converter.convertXmlStringToPointData(written).getPoints2D());

        D3LineArray array = converter.convertXmlStringToD3LineArray(resource("d3-line-array.xml"));
        assertEquals("Array 1", array.getProdName());
        D3LineArray arrayAgain = converter.convertXmlStringToD3LineArray(new String(converter.convertD3LineArrayToXmlByteArray(array), StandardCharsets.UTF_8));
        assertEquals(20.0, arrayAgain.getProcessors().getSliceOptim().getData().getEnvironment().getTemp());

        SliceResults results = converter.convertXmlStringToSliceResults(resource("slice-results.xml"));
        // Magnitudes come back as a two-dimensional array. Row 1 is checked here, and phase row 1
        // is checked after the round trip.
        assertArrayEquals(new double[] {3.0, 4.0}, results.getBaseResultMag()[1]);
        SliceResults resultsAgain = converter.convertXmlStringToSliceResults(new String(converter.convertSliceResultsToXmlByteArray(results), StandardCharsets.UTF_8));
        assertArrayEquals(new double[] {0.2, 0.3}, resultsAgain.getBaseResultPhs()[1]);

        // A document its schema rejects gives null.
        assertNull(converter.convertXmlStringToSliceRecPoints("<SliceRecPoints><tag>only</tag></SliceRecPoints>"));
    }

    @Test
    void schemaValidationRejectsInvalidDocumentsBothWays() throws Exception {
        SliceRecPointsMarshaller marshaller = new SliceRecPointsMarshaller();
        // An empty root fails the schema, and so does the sample with one value misspelt.
        assertThrows(JAXBException.class, () -> marshaller.unmarshal(new ByteArrayInputStream("<SliceRecPoints/>".getBytes())));
        String misspelt = resource("slice-rec-points.xml").replace(">audience<", ">audiance<");
        assertThrows(JAXBException.class, () -> marshaller.unmarshal(new ByteArrayInputStream(misspelt.getBytes(StandardCharsets.UTF_8))));
        // A valid sample is read and then made invalid by clearing its mixPos, which shows that
        // writing is validated too.
        SliceRecPoints incomplete = marshaller.unmarshal(new ByteArrayInputStream(resource("slice-rec-points.xml").getBytes(StandardCharsets.UTF_8)));
        incomplete.setMixPos(null);
        assertThrows(JAXBException.class, () -> marshaller.marshal(incomplete, new ByteArrayOutputStream()));
    }

    @Test
    void programSettingsRootComesFromTheObjectFactory() throws Exception {
        ProgramSettingsMaraniMarshaler marshaler = new ProgramSettingsMaraniMarshaler();
        // The written XML must contain the program-settings name, and reading it back must return
        // the same first channel name.
        ProgramSettingsMarani settings = marshaler.unmarshal(new ByteArrayInputStream(resource("program-settings.xml").getBytes(StandardCharsets.UTF_8)));
        assertEquals(ChannelType.FR, settings.getInputSettings().getChannels().getChannel().get(0).getType());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        marshaler.marshal(settings, out);
        String xml = out.toString(StandardCharsets.UTF_8);
        assertTrue(xml.contains("program-settings"), xml);
        assertEquals("In A", marshaler.unmarshal(new ByteArrayInputStream(out.toByteArray())).getInputSettings().getChannels().getChannel().get(0).getName());
    }

    @Test
    void multiLineDoublesSplitRowsOnSpacesAndValuesOnCommas() throws Exception {
        MultiLineDoublesAdapter adapter = new MultiLineDoublesAdapter();
        // Spaces separate rows and commas separate the values in a row, so 1,2.5 3 gives the rows
        // {1, 2.5} and {3}.
        double[][] values = adapter.unmarshal("1,2.5 3");
        assertArrayEquals(new double[] {1, 2.5}, values[0]);
        assertArrayEquals(new double[] {3}, values[1]);
        // Writing uses Double's text form, so whole numbers gain a .0.
        assertEquals("1.0,2.5 3.0", adapter.marshal(values));
        // Blank input yields no rows at all.
        assertEquals(0, adapter.unmarshal(" ").length);
        // An empty row survives a write and read, so two rows come back.
        assertEquals(2, adapter.unmarshal(adapter.marshal(new double[][] {{1}, {}})).length);
        // A null array writes as the empty string rather than failing.
        assertEquals("", adapter.marshal(null));
    }
}
