package com.evberen.common.preset.utils.v2;

import com.evberen.common.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.s9api.Serializer;
import net.sf.saxon.s9api.XdmNode;
import net.sf.saxon.s9api.XsltCompiler;
import net.sf.saxon.s9api.XsltExecutable;
import net.sf.saxon.s9api.XsltTransformer;

public class PresetXslProcessor {

	private static final String IN_PRESET_FOLDER = "C:\\tmp\\presets\\in";
	private static final String OUT_PRESET_FOLDER = "C:\\tmp\\presets\\out";
	private static final String CONVERTER_XSL_FILE = "v2_to_v3_preset_converter.xsl";
	private static final String FORMATTER_XSL_FILE = "prettyprint.xsl";
	
	/**
	 * A failed transformation reaches the caller as SaxonApiException.
	 */
	public void process(File inFile, File outFile, InputStream xslFileIS) throws SaxonApiException {
		// This sets the JAXP factory to Saxon for the whole JVM, not just this call.
		System.setProperty("javax.xml.transform.TransformerFactory", "net.sf.saxon.TransformerFactoryImpl");
		
		// false creates the processor without licensed Saxon features.
		Processor processor = new Processor(false);
		
		// Load the source XML
		XdmNode input = processor.newDocumentBuilder().build(inFile);
		
		// Compile the XSLT stylesheet
		XsltCompiler compiler = processor.newXsltCompiler();
		// The stylesheet is compiled again on every call, from whatever stream is passed in.
		XsltExecutable exec   = compiler.compile(new StreamSource(xslFileIS));
		
		// Transform the source XML into the output file
		XsltTransformer transformer = exec.load();
		transformer.setInitialContextNode(input);
		
		Serializer out = processor.newSerializer(outFile);
		transformer.setDestination(out);
		transformer.transform();
		System.out.println("Transformation successful:  " + outFile.getName());
		
	}
	
	public static void main(String[] args) {
		PresetXslProcessor processor = new PresetXslProcessor();

		// Input and output folders are fixed Windows paths.
		Set<File> presetFiles = FileUtils.listDirFiles(IN_PRESET_FOLDER);
		for (File inFile : presetFiles) {
			try (InputStream xslConvertFileIS = PresetXslProcessor.class.getResourceAsStream(CONVERTER_XSL_FILE);
					InputStream xslFormatFileIS = PresetXslProcessor.class.getResourceAsStream(FORMATTER_XSL_FILE)) {
				
				// Convert from V2 to V3
				// Two passes: conversion writes to a temp file removed on JVM exit, and that file
				// feeds the pretty-print stylesheet.
				File outTmpFile = File.createTempFile("pr_", ".xml");
				outTmpFile.deleteOnExit();
				processor.process(inFile, outTmpFile, xslConvertFileIS);
				
				// Pretty print output
				File outFile = new File(OUT_PRESET_FOLDER, inFile.getName());
				processor.process(outTmpFile, outFile, xslFormatFileIS);
			} catch (IOException | SaxonApiException e) {
				// A file that fails is reported and skipped, and the next one is converted.
				e.printStackTrace();
			}
		}
	}
	
}
