/*
 * Tests the helpers that parse and build controller target strings. It also covers the XSL
 * pipeline that turns v2 preset files into the current format, and the pass that rewrites XTA Q
 * values into Linea ranges. Finally it runs PresetXslProcessor's command-line entry in a separate
 * JVM. Target strings are space-separated controller names, where ALL selects every controller and
 * a leading minus excludes one.
 */
package com.evberen.common.preset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.preset.services.PresetService;
import com.evberen.common.preset.utils.Controller;
import com.evberen.common.preset.utils.FilterTargetHelper;
import com.evberen.common.preset.utils.PresetTargetHelper;
import com.evberen.common.preset.utils.v2.PresetXslProcessor;
import com.evberen.common.preset.utils.v2.V2PresetConversionUtils;
import com.evberen.common.preset.xsd.HighShelfFilterPreset;
import com.evberen.common.preset.xsd.PeakFilterPreset;
import com.evberen.common.preset.xsd.Preset;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.name.Names;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.sf.saxon.s9api.SaxonApiException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PresetToolsTest {

    @Test
    void targetStringsParseAndBuild() {
        // Starts as every controller except DX40 and DX06.
        FilterTargetHelper filterTargets = new FilterTargetHelper("ALL -DX40 -DX06");
        assertTrue(filterTargets.isForAll());
        assertFalse(filterTargets.isForTarget(Controller.DX40));
        assertTrue(filterTargets.isForTarget(Controller.IK42));
        // Adding an excluded controller replaces its -DX40 token with a plain DX40 token rather
        // than just dropping it, as the built string shows.
        filterTargets.addTarget(Controller.DX40);
        assertTrue(filterTargets.isForTarget(Controller.DX40));
        assertFalse(filterTargets.isForTarget(Controller.DX06));
        // Removing a controller that was included only through ALL records an exclusion for it.
        filterTargets.removeTarget(Controller.IK81);
        assertEquals("ALL DX40 -DX06 -IK81", filterTargets.toTargetString());
        // Removing ALL clears every target, including the explicit DX40.
        filterTargets.removeTarget(Controller.ALL);
        assertFalse(filterTargets.hasAnyTarget());
        FilterTargetHelper some = new FilterTargetHelper("IK42 IK81");
        some.removeTarget(Controller.IK42);
        assertEquals("IK81", some.toTargetString());
        // Unknown controller names are rejected during parsing.
        assertThrows(IllegalArgumentException.class, () -> new FilterTargetHelper("XX"));

        // For presets, an empty string means ALL, and ALL absorbs any other names listed with it.
        assertEquals(List.of(Controller.ALL), new PresetTargetHelper("").getTargets());
        assertEquals(List.of(Controller.ALL), new PresetTargetHelper("IK42 ALL").getTargets());
        PresetTargetHelper presetTargets = new PresetTargetHelper("IK42 DX40");
        assertTrue(presetTargets.isForTarget(Controller.DX40));
        // Adding ALL replaces the explicit controllers, leaving only ALL.
        presetTargets.addTarget(Controller.ALL);
        assertEquals("ALL", presetTargets.toTargetString());
        // setTarget leaves a single controller, so removing that controller leaves none.
        presetTargets.setTarget(Controller.DX04);
        presetTargets.removeTarget(Controller.DX04);
        assertFalse(presetTargets.hasAnyTarget());
    }

    @Test
    void v2PresetsConvertToTheCurrentFormatAndXtaValues(@TempDir Path dir) throws Exception {
        File v2 = new File(PresetToolsTest.class.getClassLoader().getResource("v2-preset.xml").toURI());
        Path repository = Files.createDirectories(dir.resolve("repository"));
        PresetXslProcessor processor = new PresetXslProcessor();
        File converted = dir.resolve("converted.xml").toFile();
        // The first sheet rewrites the v2 document in the current schema. The second re-indents
        // the result and writes it into the repository under the name the service loads.
        try (InputStream xsl = PresetXslProcessor.class.getResourceAsStream("v2_to_v3_preset_converter.xsl")) {
            processor.process(v2, converted, xsl);
        }
        File pretty = repository.resolve("Old Sub.xml").toFile();
        try (InputStream xsl = PresetXslProcessor.class.getResourceAsStream("prettyprint.xsl")) {
            processor.process(converted, pretty, xsl);
        }
        // Requires the name element to start on its own indented line. The file text is shown if
        // the check fails.
        assertTrue(Files.readString(pretty.toPath()).matches("(?s).*\\n +<name>Old Sub</name>.*"), Files.readString(pretty.toPath()));
        // A file that does not parse fails the conversion.
        try (InputStream xsl = PresetXslProcessor.class.getResourceAsStream("prettyprint.xsl")) {
            assertThrows(SaxonApiException.class, () -> processor.process(dir.resolve("missing.xml").toFile(), pretty, xsl));
        }

        // Builds a service pointed at the folder that holds the converted file.
        Injector injector = Guice.createInjector(binder -> binder.bindConstant().annotatedWith(Names.named("preset-repository")).to(repository.toString()));
        PresetService service = injector.getInstance(PresetService.class);
        Preset preset = service.loadPreset("Old Sub");
        // The converted file gives the short name OSUB, and its first filter is a peak with Q 1.4
        // and the default target ALL.
        assertEquals("OSUB", preset.getShortName());
        PeakFilterPreset peak = (PeakFilterPreset) preset.getChannels().getChannel().get(0).getFilters().get(0);
        assertEquals(1.4, peak.getQ());
        assertEquals("ALL", peak.getTarget());

        // XTA Q values are rewritten into the Linea ranges, file by file in the repository.
        injector.getInstance(V2PresetConversionUtils.class).convertAllPresetFiles();
        // Reloading from disk picks up the file that the conversion pass rewrote in place.
        Preset xta = service.loadPreset("Old Sub");
        PeakFilterPreset lineaPeak = (PeakFilterPreset) xta.getChannels().getChannel().get(0).getFilters().get(0);
        // The new Q must differ from 1.4 and lie strictly between 0.166 and 14.141. After the
        // pass, the filter at index 1 must be a high shelf with slope 6.0.
        assertTrue(lineaPeak.getQ() > 0.166 && lineaPeak.getQ() < 14.141 && lineaPeak.getQ() != 1.4, String.valueOf(lineaPeak.getQ()));
        assertEquals(6.0, ((HighShelfFilterPreset) xta.getChannels().getChannel().get(0).getFilters().get(1)).getSlope());
    }

    @Test
    void mainConvertsEveryFileOfItsInputFolder(@TempDir Path work) throws Exception {
        // The in and out folders are created under the temporary folder, which is also the child
        // process's working directory.
        Path in = Files.createDirectories(work.resolve("C:\\tmp\\presets\\in"));
        Path out = Files.createDirectories(work.resolve("C:\\tmp\\presets\\out"));
        try (InputStream v2 = new FileInputStream(new File(PresetToolsTest.class.getClassLoader().getResource("v2-preset.xml").toURI()))) {
            Files.copy(v2, in.resolve("sub.xml"));
        }
        // Starts PresetXslProcessor's main in a new JVM taken from the running java.home, using
        // the same class path. Standard error is merged into standard output so a single read
        // captures everything.
        Process process = new ProcessBuilder(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), PresetXslProcessor.class.getName()))
                .directory(work.toFile()).redirectErrorStream(true).start();
        // All output is read before waitFor, so the child never blocks on a full pipe.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The exit code must be 0, and on failure the child's output is shown. The converted
        // sub.xml must carry the current preset namespace.
        assertEquals(0, process.waitFor(), output);
        assertTrue(Files.readString(out.resolve("sub.xml")).contains("xmlns=\"http://www.martin-audio.com/preset\""), output);
    }
}
