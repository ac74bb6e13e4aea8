/*
 * Serializes four slice XML types to byte arrays and parses them back from strings. Each public
 * method builds a new marshaller for its type and hands it to one of two generic helpers, so no
 * marshaller is kept between calls and the methods can be called in any order. The static logger
 * is the only shared state.
 */
package com.evberen.common.preset.services;

import com.evberen.common.model.marshaler.AbstractMarshaler;
import com.evberen.common.preset.marshalers.D3LineArrayMarshaller;
import com.evberen.common.preset.marshalers.PointDataMarshaller;
import com.evberen.common.preset.marshalers.SliceRecPointsMarshaller;
import com.evberen.common.preset.marshalers.SliceResultsMarshaller;
import com.evberen.common.preset.xsd.slice.linearray.D3LineArray;
import com.evberen.common.preset.xsd.slice.pointdata.PointData;
import com.evberen.common.preset.xsd.slice.recpoints.SliceRecPoints;
import com.evberen.common.preset.xsd.slice.results.SliceResults;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converts slice XML types to and from XML through their marshallers. Failures are logged and
 * returned as null, never thrown.
 */
public class XmlConverterService {
	/**
	 * Static and not final, so one logger is shared by every instance of the class.
	 */
	private static Logger LOGGER = LoggerFactory.getLogger(XmlConverterService.class);
	
	public byte[] convertSliceRecPointsToXmlByteArray(SliceRecPoints sliceRecPoints) {
		return convertObjectToXmlByteArray(new SliceRecPointsMarshaller(), sliceRecPoints);
	}
	
	public SliceRecPoints convertXmlStringToSliceRecPoints(String xml) {
		return convertXmlToObject(new SliceRecPointsMarshaller(), xml);
	}

	public byte[] convertPointDataToXmlByteArray(PointData pointData) {
		return convertObjectToXmlByteArray(new PointDataMarshaller(), pointData);
	}
	
	public PointData convertXmlStringToPointData(String xml) {
		return convertXmlToObject(new PointDataMarshaller(), xml);
	}
	
	public byte[] convertD3LineArrayToXmlByteArray(D3LineArray d3LineArray) {
		return convertObjectToXmlByteArray(new D3LineArrayMarshaller(), d3LineArray);
	}
	
	public D3LineArray convertXmlStringToD3LineArray(String xml) {
		return convertXmlToObject(new D3LineArrayMarshaller(), xml);
	}

	public byte[] convertSliceResultsToXmlByteArray(SliceResults sliceResults) {
		return convertObjectToXmlByteArray(new SliceResultsMarshaller(), sliceResults);
	}

	public SliceResults convertXmlStringToSliceResults(String xml) {
		return convertXmlToObject(new SliceResultsMarshaller(), xml);
	}
	
	/**
	 * A single catch of Exception covers both a null xml and every unmarshal failure, so a null
	 * result does not tell which of them happened.
	 */
	private <T> T convertXmlToObject(AbstractMarshaler<T> marshaller, String xml) {
		T result = null;
		
		// Encoded as UTF-8, the XML default. A null xml throws inside the try and ends up as a
		// logged null result.
		try (ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))) {
			result = marshaller.unmarshal(inputStream);
		
		} catch (Exception e) {
			LOGGER.error("Error unmarshalling XML.", e);
		}
		
		return result;
	}
	
	/**
	 * Returns null on failure and never a partial array, since toByteArray is reached only after
	 * marshal completes.
	 */
	private <T> byte[] convertObjectToXmlByteArray(AbstractMarshaler<T> marshaller, T object) {
		byte[] result = null;
		
		// Closing a ByteArrayOutputStream has no effect, so the try-with-resources adds no failure
		// of its own.
		try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
			marshaller.marshal(object, outputStream);
			
			// Strings are encoded as UTF-8 before parsing, so converting these bytes to a String
			// and parsing it again works only if the marshaller also writes UTF-8.
			result = outputStream.toByteArray();
		
		} catch (Exception e) {
			LOGGER.error("Error marshalling XML.", e);
		}
		
		return result;
	}
}
