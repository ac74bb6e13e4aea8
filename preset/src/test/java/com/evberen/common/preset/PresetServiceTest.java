/*
 * Runs PresetService end to end against a fresh temporary repository folder. Presets are built
 * from one Linea channel holding a filter of every type, then saved, loaded, validated, listed,
 * renamed and copied. Products, the settings tree, SFI files and filter conversions are checked in
 * the same way. Each test gets its own service from Guice before it runs, so files written in one
 * test never reach another. Within a test the steps are chained, and later assertions depend on
 * the files that earlier steps left in the folder.
 */
package com.evberen.common.preset;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.model.factory.linea.LineaModelFactory;
import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.base.FilterSet;
import com.evberen.common.model.filters.base.FilterSetType;
import com.evberen.common.model.filters.linea.FIRFilter;
import com.evberen.common.model.filters.linea.GainFilter;
import com.evberen.common.model.filters.linea.HighPassFilter;
import com.evberen.common.model.filters.linea.MeasuredFilter;
import com.evberen.common.model.filters.linea.VXLimiterFilter;
import com.evberen.common.model.filters.linea.base.LineaFIRSampleRate;
import com.evberen.common.model.filters.linea.base.LineaFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterShape;
import com.evberen.common.model.filters.linea.base.LineaFilterType;
import com.evberen.common.preset.marshalers.SFIMarshaler;
import com.evberen.common.preset.services.PresetService;
import com.evberen.common.preset.utils.Controller;
import com.evberen.common.preset.utils.FilterPresetWrapper;
import com.evberen.common.preset.xsd.ChannelPreset;
import com.evberen.common.preset.xsd.FirHighShelfFilterPreset;
import com.evberen.common.preset.xsd.Preset;
import com.evberen.common.preset.xsd.products.Product;
import com.evberen.common.preset.xsd.products.Products;
import com.evberen.common.preset.xsd.settings.Category;
import com.evberen.common.preset.xsd.settings.PresetRef;
import com.evberen.common.preset.xsd.sfi.FIR;
import com.evberen.common.utils.exceptions.ValidationException;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.name.Names;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXException;

class PresetServiceTest {

    /**
     * JUnit creates a new empty folder for each test, and it is bound as the repository before the
     * service is built.
     */
    @TempDir
    Path repository;

    private Injector injector;
    private PresetService service;
    /**
     * Builds the model filters and filter sets that presets are converted from.
     */
    private final LineaModelFactory factory = new LineaModelFactory();

    @BeforeEach
    void createLikeAnApplication() {
        // The folder path is the only binding the injector gets. It has to be in place before the
        // service instance is requested.
        injector = Guice.createInjector(binder -> binder.bindConstant().annotatedWith(Names.named("preset-repository")).to(repository.toString()));
        service = injector.getInstance(PresetService.class);
    }

    /** A channel with every kind of Linea filter. */
    private FilterSet everyKind() {
        // This is one channel named Low. The loop adds one filter per LineaFilterType value, and
        // the later checks for 14 filters rely on that count.
        FilterSet set = factory.createFilterSet(FilterSetType.LINEA, "Low");
        for (LineaFilterType type : LineaFilterType.values()) {
            set.addFilter(factory.createFilter(type));
        }
        ((GainFilter) set.getFilter(LineaFilterType.GAIN, 0)).setGain(-4.5);
        ((HighPassFilter) set.getFilter(LineaFilterType.HIGH_PASS, 0)).setShape(LineaFilterShape.BESSEL_18);
        ((FIRFilter) set.getFilter(LineaFilterType.FIR, 0)).setCoefficients(new float[] {0.5f, 0.5f});
        ((MeasuredFilter) set.getFilter(LineaFilterType.MEASURED, 0)).setRealTf(new float[] {1f, 0.5f, 1f});
        ((VXLimiterFilter) set.getFilter(LineaFilterType.VXLIMITER, 0)).setVxThresholdVolts(40.0);
        ((LineaFilter) set.getFilter(LineaFilterType.PEAK, 0)).setHidden(true);
        // The non-default values set above let the round-trip test tell converted values apart
        // from defaults: a negative gain, a shape, coefficient and transfer arrays, a threshold
        // and a hidden peak.
        return set;
    }

    private Preset preset(String name) {
        // Every preset in these tests holds this single channel. The short name is set separately
        // because saving rejects a preset without one.
        Preset preset = service.convertFilterSetListToPreset(name, List.of(everyKind()));
        preset.setShortName(name.toUpperCase());
        return preset;
    }

    @Test
    void presetsSaveAndLoadInEveryForm() throws Exception {
        // Saved under the name Main, which later calls list and load without any extension.
        service.savePresetToRepositoryFile(preset("Main"), "Main");
        // An upper-case .XML extension still finds the Main.xml file just written.
        Preset loaded = service.loadPreset("Main.XML");
        ChannelPreset channel = loaded.getChannels().getChannel().get(0);
        // All 14 filters survive the save and load, and at least one of them comes back as a
        // FirHighShelfFilterPreset.
        assertEquals(14, channel.getFilters().size());
        assertTrue(channel.getFilters().stream().anyMatch(FirHighShelfFilterPreset.class::isInstance));
        // A name with no file behind it gives null rather than an exception.
        assertNull(service.loadPreset("missing"));
        // An unconverted v2 preset in the folder is refused, as a broken file is.
        Files.writeString(repository.resolve("old.xml"), SliceFilesTest.resource("v2-preset.xml"));
        // Although it cannot be loaded, old.xml still appears in the file listing further down.
        assertNull(service.loadPreset("old"));

        File file = repository.resolve("other.xml").toFile();
        // Saving to an explicit File and then loading from a stream of its bytes keeps the long
        // name.
        service.savePresetToFile(preset("Other"), file);
        assertEquals("Other", service.loadPreset(new ByteArrayInputStream(Files.readAllBytes(file.toPath()))).getName());
        // A file that cannot be written fails the save.
        assertThrows(IOException.class, () -> service.savePresetToFile(preset("Other"), repository.toFile()));
        // The byte-array form round-trips as well. MAIN comes from the upper-cased short name that
        // preset sets.
        byte[] bytes = service.savePresetToByteArray(loaded);
        assertEquals("MAIN", service.loadPreset(new ByteArrayInputStream(bytes)).getShortName());

        // Only each ref's filename matters to savePresets here. A gets .xml added, while B.xml
        // keeps its single extension, as the listing shows.
        PresetRef first = new PresetRef();
        first.setFilename("A");
        PresetRef second = new PresetRef();
        second.setFilename("B.xml");
        Map<PresetRef, Preset> map = new LinkedHashMap<>();
        map.put(first, preset("A"));
        map.put(second, preset("B"));
        service.savePresets(map);
        // Listed names drop the .xml extension and keep the case they were saved with, giving
        // Main, other, old, A and B.
        assertEquals(Set.of("Main", "other", "old", "A", "B"), Set.copyOf(service.getAllPresetFileNames()));

        // The caller saves nothing for the flat preset. The checks require at least one channel
        // and no filters in any channel.
        Preset flat = service.loadFlatPreset();
        assertFalse(flat.getChannels().getChannel().isEmpty());
        flat.getChannels().getChannel().forEach(flatChannel -> assertTrue(flatChannel.getFilters().isEmpty()));

        Preset noShortName = preset("NoShort");
        noShortName.setShortName(null);
        // Saving validates first, so a null short name throws ValidationException. The last
        // assertion of this test shows the target file was left unchanged.
        assertThrows(ValidationException.class, () -> service.savePresetToFile(noShortName, file));
        Preset unnamedChannel = preset("Unnamed");
        unnamedChannel.getChannels().getChannel().get(0).setName("");
        // validatePreset can also be called on its own. An empty channel name fails it, and so
        // does a null channel type.
        assertThrows(ValidationException.class, () -> service.validatePreset(unnamedChannel));
        Preset untypedChannel = preset("Untyped");
        untypedChannel.getChannels().getChannel().get(0).setType(null);
        assertThrows(ValidationException.class, () -> service.validatePreset(untypedChannel));
        // other.xml still holds the preset saved earlier, so the rejected save did not overwrite
        // it. The lower-case name finds it.
        assertEquals("Other", service.loadPreset("other").getName());
    }

    @Test
    void productsSaveAndLoad() throws Exception {
        // Products has no setter for its list, so entries go in through getProduct.
        Products products = new Products();
        Product product = new Product();
        product.setName("WPL");
        product.setDimensions("1.2 x 0.4 x 0.6");
        products.getProduct().add(product);
        service.saveProducts(products);
        // The file is written under the fixed PRODUCTS_FILENAME in the repository root. This check
        // only looks for the word products in its text.
        assertTrue(Files.readString(repository.resolve(PresetService.PRODUCTS_FILENAME)).contains("products"));
        Products loaded = service.loadProducts();
        assertEquals("1.2 x 0.4 x 0.6", loaded.getProduct().get(0).getDimensions());
        // The products file sits in the same folder but is not counted among preset files.
        assertFalse(service.getAllPresetFileNames().contains("products"));
    }

    /**
     * Builds one settings-tree entry. The tests pass filenames both with and without the .xml
     * extension.
     */
    private static PresetRef ref(String name, String filename, String target) {
        PresetRef ref = new PresetRef();
        ref.setName(name);
        ref.setFilename(filename);
        ref.setTarget(target);
        return ref;
    }

    @Test
    void settingsTreeSavesItsPresetsAndDropsTheUnreferenced() throws Exception {
        // When no settings file exists yet, loading gives an empty root Category named
        // preset-settings instead of null.
        Category empty = service.loadPresetSettings();
        assertEquals("preset-settings", empty.getName());
        assertTrue(empty.getCategoryOrPreset().isEmpty());

        // Old.xml is written only to show that saving the tree removes files the tree does not
        // reference.
        service.savePresetToRepositoryFile(preset("Old"), "Old");
        Category root = service.loadPresetSettings();
        Category subs = new Category();
        subs.setName("Subs");
        // Sub 2.0 contains a space and a dot and has no extension. The listing below shows it
        // stored under that same name.
        PresetRef sub = ref("Sub 2.0", "Sub 2.0", "ALL");
        PresetRef top = ref("Top", "Top.xml", "DX40");
        subs.getCategoryOrPreset().add(sub);
        root.getCategoryOrPreset().add(subs);
        root.getCategoryOrPreset().add(top);
        Map<PresetRef, Preset> presets = new LinkedHashMap<>();
        presets.put(sub, preset("Sub"));
        presets.put(top, preset("Top"));
        // Writes the tree and each preset in the map under its ref's filename. Old is not
        // referenced, so it disappears.
        service.savePresetSettings(root, presets);

        assertEquals(Set.of("Sub 2.0", "Top"), Set.copyOf(service.getAllPresetFileNames()));
        Category loaded = service.loadPresetSettings();
        // Nesting survives the reload. The first child of the root is the Subs category, and its
        // first child is the Sub 2.0 ref.
        assertEquals("Sub 2.0", ((PresetRef) ((Category) loaded.getCategoryOrPreset().get(0)).getCategoryOrPreset().get(0)).getName());
        // Expected to finish without throwing for the files now in the folder.
        service.validateAllPresetFiles();

        PresetRef noTarget = ref("X", "X", null);
        root.getCategoryOrPreset().add(noTarget);
        // A single ref with a null target makes the whole tree invalid.
        assertThrows(ValidationException.class, () -> service.validatePresetSettings(root));
        noTarget.setTarget("ALL");
        noTarget.setFilename("top");
        // The filename top clashes with the existing Top.xml when case is ignored, and
        // savePresetSettings rejects the tree as well.
        assertThrows(ValidationException.class, () -> service.savePresetSettings(root, presets));
        noTarget.setFilename("__");
        // The filename __ normalises to an empty name, which is also rejected.
        assertThrows(ValidationException.class, () -> service.validatePresetSettings(root));
    }

    @Test
    void sfiFilesConfigureFirFilters() throws Exception {
        // settings.sfi is a test resource. loadSFI takes a File, so the resource URL goes through
        // a URI first.
        File sfi = new File(PresetServiceTest.class.getClassLoader().getResource("settings.sfi").toURI());
        FIR fir = service.loadSFI(sfi);
        assertEquals(96000, fir.getSamplerate());
        FIRFilter filter = factory.createFilter(LineaFilterType.FIR);
        service.applySFI(fir, filter);
        // The three taps become the FIR filter's coefficients, and the 96000 sample rate maps to
        // the matching enum constant.
        assertArrayEquals(new float[] {0.5f, 0.25f, 0.25f}, filter.getCoefficients());
        assertSame(LineaFIRSampleRate.RATE_96000, filter.getSampleRate());

        // Only FIR filters accept an SFI, so a gain filter is rejected.
        assertThrows(ValidationException.class, () -> service.applySFI(fir, factory.createFilter(LineaFilterType.GAIN)));
        // The three taps from the file plus 1197 zeros make 1200 taps, which is still accepted.
        for (int i = 0; i < 1197; i++) {
            fir.getTaps().add(0f);
        }
        service.applySFI(fir, filter);
        fir.getTaps().add(0f);
        // A 1201st tap goes over the limit and is rejected.
        assertThrows(ValidationException.class, () -> service.applySFI(fir, filter));
        // The failed apply leaves in place the 1200 coefficients from the last good apply.
        assertEquals(1200, filter.getCoefficients().length);
        // A truncated document fails while parsing with SAXException.
        assertThrows(SAXException.class, () -> new SFIMarshaler().unmarshal(new ByteArrayInputStream("<FIR><samplerate>".getBytes())));
    }

    @Test
    void filterSetsAndPresetsConvertBothWays() {
        FilterSet original = everyKind();
        ChannelPreset channel = service.convertFilterSetToChannelPreset(original);
        // After conversion, every filter starts with the target ALL.
        assertEquals(14, channel.getFilters().size());
        channel.getFilters().forEach(filterPreset -> assertEquals("ALL", filterPreset.getTarget()));

        // Filter types in the given list are left out, so VXLIMITER is dropped and 13 of the 14
        // remain in their original order.
        List<FilterPresetWrapper> wrappers = service.convertFilterPresets(channel, List.of(LineaFilterType.VXLIMITER));
        assertEquals(13, wrappers.size());
        List<Filter> back = new ArrayList<>();
        wrappers.forEach(wrapper -> back.add(wrapper.getFilter()));
        List<Filter> expected = new ArrayList<>(original.getFilters());
        expected.removeIf(filter -> filter.getType() == LineaFilterType.VXLIMITER);
        // Compares every parameter of each original with the converted filter at the same index.
        // Doubles must match within 1e-9, float arrays element by element, and everything else
        // through equals.
        for (int i = 0; i < expected.size(); i++) {
            Filter before = expected.get(i);
            Filter after = back.get(i);
            assertSame(before.getType(), after.getType());
            for (var parameter : before.getParameters()) {
                Object value = before.getValue(parameter);
                Object converted = after.getValue(parameter);
                if (value instanceof Double number) {
                    assertEquals(number, (Double) converted, 1e-9, before.getType() + " " + parameter);
                } else if (value instanceof float[] array) {
                    assertArrayEquals(array, (float[]) converted, before.getType() + " " + parameter);
                } else {
                    assertEquals(value, converted, before.getType() + " " + parameter);
                }
            }
        }
        // The hidden flag set on the peak in everyKind survives the round trip. Its index in
        // expected is also its index in back.
        assertTrue(((LineaFilter) back.get(expected.indexOf(original.getFilter(LineaFilterType.PEAK, 0)))).isHidden());

        FilterPresetWrapper wrapper = wrappers.get(0);
        // Excluding a controller adds a minus token to the target string rather than replacing
        // ALL.
        wrapper.excludeTargetController(Controller.DX40);
        assertEquals("ALL -DX40", wrapper.getFilterPreset().getTarget());
        assertFalse(wrapper.isForTargetController(Controller.DX40));
        // Adding DX40 back makes the wrapper apply to it again.
        wrapper.addTargetController(Controller.DX40);
        assertTrue(wrapper.isForTargetController(Controller.DX40));
        wrapper.setHideInHW(true);
        assertTrue(wrapper.isHiddenInHW());

        // updateFilterPreset copies the changed gain of 2 from the model filter into the wrapped
        // preset.
        GainFilter gain = (GainFilter) wrappers.get(1).getFilter();
        gain.setGain(2);
        wrappers.get(1).updateFilterPreset();
        assertEquals(2.0, ((com.evberen.common.preset.xsd.GainFilterPreset) wrappers.get(1).getFilterPreset()).getGain());
    }

    @Test
    void fileNamesAreNormalisedCopiedRenamedAndDeepCopied() throws Exception {
        // Spaces collapse to a single underscore, surrounding spaces and the question mark are
        // dropped, and .xml is added. A name made only of underscores becomes the empty string,
        // with no extension.
        assertEquals("My_Preset.xml", service.normalizeFilename("  My  Preset? "));
        assertEquals("", service.normalizeFilename("__"));
        // A copy gets _copy before the extension. A name without .xml, even one containing a dot
        // like Sub 2.0, has its space replaced and .xml added.
        assertEquals("bass_copy.xml", service.makeCopyFilename("bass.xml"));
        assertEquals("Sub_2.0_copy.xml", service.makeCopyFilename("Sub 2.0"));
        // Each space and each asterisk becomes its own underscore, and the existing extension is
        // kept.
        assertEquals("a_b_.xml", PresetService.sanitizeFilenameChars("a b*.xml"));

        service.savePresetToRepositoryFile(preset("Bass"), "bass");
        // Existence is checked by the name without its extension.
        assertTrue(service.presetFileExists("bass"));
        assertFalse(service.presetFileExists("treble"));
        // Only the case changes here, so the call returns true and the listing then holds just
        // Bass.
        assertTrue(service.renamePresetFileToCanonical("bass", "Bass"));
        assertEquals(List.of("Bass"), service.getAllPresetFileNames());
        // The name is already canonical, so nothing is renamed and false comes back.
        assertFalse(service.renamePresetFileToCanonical("Bass", "Bass"));
        service.savePresetToRepositoryFile(preset("Kick"), "Kick");
        // BASS clashes with the existing Bass file when case is ignored, so the rename throws
        // IOException.
        assertThrows(java.io.IOException.class, () -> service.renamePresetFileToCanonical("Kick", "BASS"));

        Preset original = preset("Copy");
        // The copy shares neither the preset object nor its channel container. It keeps all 14
        // filters and the short name.
        Preset copy = service.deepCopy(original);
        assertNotSame(original, copy);
        assertNotSame(original.getChannels(), copy.getChannels());
        assertEquals(14, copy.getChannels().getChannel().get(0).getFilters().size());
        assertNotNull(copy.getShortName());
    }
}
