/*
 * Reads and writes preset, product and preset-settings XML files in a repository directory, reads
 * SFI files, and converts between filter sets and preset XML types. The repository path is fetched
 * from the injector on every access. Loading goes through the two loadXMLFile overloads, which log
 * any failure and return null instead of throwing. Saving validates first and wraps marshalling
 * failures in IOException. savePresetSettings checks the whole category tree and every preset,
 * writes the presets, then the settings file, and last deletes preset files the tree no longer
 * references. File names are normalized, copied, checked for duplicates ignoring case, and renamed
 * to a canonical form with helpers that share the '.xml' handling in addExtension.
 */
package com.evberen.common.preset.services;

import com.google.common.base.Strings;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.name.Names;
import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.base.FilterSet;
import com.evberen.common.model.filters.linea.FIRFilter;
import com.evberen.common.model.filters.linea.base.LineaFIRSampleRate;
import com.evberen.common.model.filters.linea.base.LineaFilterType;
import com.evberen.common.model.marshaler.AbstractMarshaler;
import com.evberen.common.preset.marshalers.PresetMarshaler;
import com.evberen.common.preset.marshalers.PresetSettingsMarshaler;
import com.evberen.common.preset.marshalers.ProductMarshaler;
import com.evberen.common.preset.marshalers.SFIMarshaler;
import com.evberen.common.preset.utils.Controller;
import com.evberen.common.preset.utils.FilterPresetWrapper;
import com.evberen.common.preset.xsd.AbstractFilterPreset;
import com.evberen.common.preset.xsd.ChannelPreset;
import com.evberen.common.preset.xsd.ChannelType;
import com.evberen.common.preset.xsd.Channels;
import com.evberen.common.preset.xsd.Preset;
import com.evberen.common.preset.xsd.products.Products;
import com.evberen.common.preset.xsd.settings.Category;
import com.evberen.common.preset.xsd.settings.ObjectFactory;
import com.evberen.common.preset.xsd.settings.PresetRef;
import com.evberen.common.preset.xsd.sfi.FIR;
import com.evberen.common.utils.exceptions.ConversionException;
import com.evberen.common.utils.exceptions.ValidationException;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.util.JAXBSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.xml.namespace.QName;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class PresetService {

	private static final Logger LOGGER = LoggerFactory.getLogger(PresetService.class);
	
	/**
	 * getAllPresetFileNames excludes any name containing this string, together with
	 * PRODUCTS_FILENAME, so neither file is treated as a preset.
	 */
	private static final String PRESETS_SETTINGS_FILENAME = "preset-settings.xml";
	public static final String PRODUCTS_FILENAME = "products.xml";
	
	private static final String FLAT_PRESET_FILENAME = "flat-preset.xml";
	/**
	 * addExtension compares this ignoring case, but the listing filter in getAllPresetFileNames
	 * matches it case-sensitively as a plain suffix.
	 */
	private static final String PRESET_FILE_EXTENSION = "xml";
	
	/**
	 * Used to look up the repository directory and to create FilterPresetWrapper and ObjectFactory
	 * instances, so it must be injected before any method runs.
	 */
	@Inject
	private Injector injector;
	
	/**
	 * Looked up on each call under the name 'preset-repository'; nothing is cached in this class.
	 */
	private String getPresetRepoDir() {
		return injector.getInstance(Key.get(String.class, Names.named("preset-repository")));
	}
	
	/**
	 * Returns null when the file is missing or unreadable, and also when parsing fails, because
	 * loadXMLFile logs the error and yields null. Because addExtension runs first, 'Foo' and
	 * 'Foo.XML' both open 'Foo.xml'.
	 */
	public Preset loadPreset(String filename) throws ValidationException {
		Preset preset = null;
		
		filename = addExtension(filename);
		
		File presetFile = new File(getPresetRepoDir(), filename);
		
		if (presetFile.exists() && presetFile.canRead()) {
			preset = loadPreset(presetFile);
		}
				
		return preset;
	}
	
	/**
	 * The resource name is resolved relative to this class's package. Try-with-resources accepts a
	 * null stream, so a missing resource is passed on to loadPreset(InputStream) rather than
	 * failing here.
	 */
	public Preset loadFlatPreset() {
		Preset preset = null;
		
		try (InputStream inputStream = getClass().getResourceAsStream(FLAT_PRESET_FILENAME)) {
			preset = loadPreset(inputStream);
		} catch (IOException e) {
			LOGGER.error("Error closing the flat preset.", e);
		}
		
		return preset;
	}
	
	/**
	 * The stream is not closed here; whoever opened it keeps ownership.
	 */
	public Preset loadPreset(InputStream inputStream) {
		return loadXMLFile(inputStream, new PresetMarshaler());
	}
	
	private Preset loadPreset(File presetFile) {
		return loadXMLFile(presetFile, new PresetMarshaler());
	}
	
	/**
	 * Each preset goes to the file named by its key. The first preset that fails validation or
	 * writing stops the loop, and files written before it stay on disk.
	 */
	public void savePresets(Map<PresetRef, Preset> presetMap) throws ValidationException, IOException {
		for ( Map.Entry<PresetRef, Preset> entry : presetMap.entrySet() ) { 
			PresetRef presetRef = entry.getKey();
			Preset preset = entry.getValue();
			
			savePresetToRepositoryFile(preset, presetRef.getFilename());
		}
	}
	
	/**
	 * createRepositoryFile creates missing parent directories, which matters when the file name
	 * contains a subpath.
	 */
	public void savePresetToRepositoryFile(Preset preset, String filename) throws ValidationException, IOException {
		filename = addExtension(filename);
		
		File file = createRepositoryFile(filename);
		savePresetToFile(preset, file);
	}
	
	/**
	 * Validation runs before the stream is opened, so an invalid preset leaves an existing file
	 * untouched. Once the stream is open the file is truncated, and any exception is logged and
	 * rethrown as IOException.
	 */
	public void savePresetToFile(Preset preset, File file) throws ValidationException, IOException {
		validatePreset(preset);
		
		try (FileOutputStream outputStream = new FileOutputStream(file)) {
			PresetMarshaler marshaller = new PresetMarshaler();
			marshaller.marshal(preset, outputStream);
			
		} catch (Exception e) {
			LOGGER.error("Error saving preset.", e);
			
			throw new IOException(e);
		}
	}
	
	/**
	 * No validation runs here, unlike savePresetToFile, and errors are only logged, so the result
	 * is null when marshalling fails.
	 */
	public byte[] savePresetToByteArray(Preset preset) throws ValidationException {
		byte[] byteArray = null;
		
		try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
			PresetMarshaler marshaller = new PresetMarshaler();
			marshaller.marshal(preset, outputStream);
			
			byteArray = outputStream.toByteArray();
			
		} catch (Exception e) {
			LOGGER.error("Error saving preset.", e);
		}
		
		return byteArray;
	}
	
	/**
	 * A missing products file is logged as FileNotFoundException inside loadXMLFile and gives
	 * null.
	 */
	public Products loadProducts() {
		File file = new File(getPresetRepoDir(), PRODUCTS_FILENAME);
		
		return loadXMLFile(file, new ProductMarshaler());
	}
	
	/**
	 * As with the preset file saves, marshalling failures here reach the caller as IOException.
	 */
	public void saveProducts(Products products) throws IOException {
		File file = createRepositoryFile(PRODUCTS_FILENAME);
		
		try (FileOutputStream outputStream = new FileOutputStream(file)) {
			ProductMarshaler marshaler = new ProductMarshaler();
			marshaler.marshal(products, outputStream);
			
		} catch (Exception e) {
			LOGGER.error("Error saving products.", e);
			
			throw new IOException(e);
		}
	}
	
	/**
	 * A missing settings file is not an error: an empty root category named 'preset-settings' is
	 * returned, so callers can build a tree from scratch. A file that exists but cannot be parsed
	 * gives null.
	 */
	public Category loadPresetSettings() {
		Category rootCategory = null;
		
		File file = new File(getPresetRepoDir(), PRESETS_SETTINGS_FILENAME);
		
		if (file.exists()) {
			rootCategory = loadXMLFile(file, new PresetSettingsMarshaler());
		} else {
			ObjectFactory objectFactory = new ObjectFactory();
			rootCategory = objectFactory.createCategory();
			rootCategory.setName("preset-settings");
		}
		
		return rootCategory;
	}
	
	/**
	 * Every check runs before anything is written, so a bad tree or preset writes no file. Presets
	 * are written before the settings file that refers to them, and orphan deletion runs last.
	 */
	public void savePresetSettings(Category rootCategory, Map<PresetRef, Preset> presetMap) throws ValidationException, IOException {
		validatePresetSettings(rootCategory);
		validateNoDuplicateFilenames(rootCategory);
		
		for (Preset preset : presetMap.values()) {
			validatePreset(preset);
		}
		
		savePresets(presetMap);
		
		File file = createRepositoryFile(PresetService.PRESETS_SETTINGS_FILENAME);
		
		try (FileOutputStream outputStream = new FileOutputStream(file)) {
			PresetSettingsMarshaler marshaler = new PresetSettingsMarshaler();
			marshaler.marshal(rootCategory, outputStream);
			
		} catch (Exception e) {
			LOGGER.error("Error saving preset settings.", e);
			
			throw new IOException(e);
		}
		
		// Reached only after the settings file is written; any exception above skips deletion, so
		// the previous files survive.
		deleteOrphanedPresetFiles(rootCategory);
	}

	/**
	 * Delete preset XML files in the repository that are no longer referenced by
	 * the given category tree.
	 */
	private void deleteOrphanedPresetFiles(Category rootCategory) {
		List<String> referencedFilenames = new ArrayList<>();
		collectPresetFilenames(rootCategory, referencedFilenames);

		// compare base names without extension, ignoring case
		Set<String> referencedBaseNames = new HashSet<>();
		for (String filename : referencedFilenames) {
			// getAllPresetFileNames yields base names without extension, so both sides are reduced
			// to that form. The extension is added first, as saving does, so only ".xml" is
			// stripped: "Main.XML" keeps "main.xml" and "Sub 2.0" keeps "Sub 2.0.xml".
			referencedBaseNames.add(FilenameUtils.removeExtension(addExtension(filename)).toLowerCase(Locale.ROOT));
		}

		// Each listed name is a base name without extension. For example, 'Old.xml' lists as 'Old'
		// and lowercases to 'old', and it is deleted unless some reference also reduces to 'old'.
		for (String fileName : getAllPresetFileNames()) {
			if (!referencedBaseNames.contains(fileName.toLowerCase(Locale.ROOT))) {
				File file = new File(getPresetRepoDir(), addExtension(fileName));
				// A failed delete is only logged, and the save still counts as successful.
				if (file.delete()) {
					LOGGER.info("Deleted orphaned preset file: {}", file.getName());
				} else {
					LOGGER.warn("Failed to delete orphaned preset file: {}", file.getName());
				}
			}
		}
	}

	/**
	 * Reject a preset-settings tree in which two presets reference the same
	 * file, since they would read and write the very same XML file.
	 */
	private void validateNoDuplicateFilenames(Category rootCategory) throws ValidationException {
		List<String> referencedFilenames = new ArrayList<>();
		collectPresetFilenames(rootCategory, referencedFilenames);

		Set<String> seen = new HashSet<>();
		for (String filename : referencedFilenames) {
			// Names are compared in normalized, lowercased form. 'My Preset' becomes
			// 'My_Preset.xml' and 'my_preset.XML' becomes 'my_preset.xml', so both give
			// 'my_preset.xml' and collide.
			String key = normalizeFilename(filename);
			// Names that normalize to nothing are skipped here; savePresetSettings has already
			// rejected them in validatePresetSettings.
			if (Strings.isNullOrEmpty(key)) {
				continue;
			}
			if (!seen.add(key.toLowerCase(Locale.ROOT))) {
				throw new ValidationException(
					"Duplicate preset file name '" + filename + "'. Two presets cannot share the same file.");
			}
		}
	}

	public FIR loadSFI(File file) {
		return loadXMLFile(file, new SFIMarshaler());
	}
	
	/**
	 * Both checks run before the filter is changed, so a rejected SFI leaves it as it was.
	 */
	public void applySFI(FIR firFromSfi, Filter filter) throws ValidationException {
		if (!(filter instanceof FIRFilter)) {
			throw new ValidationException(String.format("Filter %s is not of type FIRFilter or otherwise does not support configuration through SFI file format", filter));
		}
	
		FIRFilter firFilter = (FIRFilter) filter;
		
		// At most 1200 taps are accepted; exactly 1200 passes.
		if (firFromSfi.getTaps().size() > 1200) {
			throw new ValidationException(String.format("Number of coefficients (%s) in SFI file exceeds the maximum of %s!", firFromSfi.getTaps().size(), 1200));
		}
		
		firFilter.setSampleRate(LineaFIRSampleRate.get(firFromSfi.getSamplerate()));
				
		// Each tap is copied into a primitive float array in list order, and the filter length is
		// then set to the array length, so the two always match.
		float[] array = new float[firFromSfi.getTaps().size()];
		for (int i = 0; i < firFromSfi.getTaps().size(); i++) {
			array[i] = firFromSfi.getTaps().get(i);
		}
		
		firFilter.setCoefficients(array);
		firFilter.setLength(array.length);
	}
	
	/*
	 * Private methods
	 */
	
	private <T> T loadXMLFile(File xmlFile, AbstractMarshaler<T> marshaler) {
		T objectFromFile = null;
		
		// The inner overload already catches unmarshalling errors, so these catches mainly see
		// failures to open or close the file. Every path ends with a logged error and null.
		try (FileInputStream inputStream = new FileInputStream(xmlFile)) {
			objectFromFile = loadXMLFile(inputStream, marshaler);
			
		} catch (FileNotFoundException e) {
			LOGGER.error("XML file doesn't exist!!!", e);
		} catch (IOException e) {
			LOGGER.error("Cannot find XSD schema", e);
		} catch (Exception e) {
			LOGGER.error("Error reading XML file", e);
		}
		
		return objectFromFile;
	}
	
	private <T> T loadXMLFile(InputStream inputStream, AbstractMarshaler<T> marshaler) {
		T objectFromFile = null;
		
		// Each exception type gets its own log message and becomes a null result; nothing is
		// rethrown to the caller.
		try {
			objectFromFile = marshaler.unmarshal(inputStream);
			
		} catch (JAXBException e) {
			LOGGER.error("XML file is in invalid format!!!", e);
		} catch (IOException e) {
			LOGGER.error("Cannot find XSD schema", e);
		} catch (URISyntaxException e) {
			LOGGER.error("Cannot find XSD schema", e);
		} catch (SAXException e) {
			LOGGER.error("XSD schema is not valid", e);
		} catch (Exception e) {
			LOGGER.error("Error reading XML file", e);
		}
		
		return objectFromFile;
	}
	
	/*
	 * Conversion Methods
	 */
	
	public List<FilterPresetWrapper> convertFilterPresets(ChannelPreset channelPreset, List<LineaFilterType> excludeFilters) {
		List<FilterPresetWrapper> result = new ArrayList<>();
		List<AbstractFilterPreset> filterPresets = channelPreset.getFilters();
		
		for (AbstractFilterPreset filterPreset : filterPresets) {
			// A new wrapper is taken from the injector for each preset. It is initialized before
			// the exclusion test because getFilter() is read from it after init.
			FilterPresetWrapper wrp = injector.getInstance(FilterPresetWrapper.class);
			wrp.init(filterPreset);
			
			// A null exclude list keeps every filter.
			if (excludeFilters != null && excludeFilters.contains(wrp.getFilter().getType())) {
				continue;
			}
			
			result.add(wrp);
		}
		
		return result;
	}
	
	public Preset convertFilterSetListToPreset(String presetName, Collection<FilterSet> filterSetList) {
		com.evberen.common.preset.xsd.ObjectFactory presetFactory = injector.getInstance(com.evberen.common.preset.xsd.ObjectFactory.class);
		Preset preset = presetFactory.createPreset();
		preset.setName(presetName);
		
		Channels channels = presetFactory.createChannels();
		preset.setChannels(channels);
		
		int channelIndex = 0;
		
		for (FilterSet filterSet : filterSetList) {
			ChannelPreset channelPreset = convertFilterSetToChannelPreset(filterSet);
			// Channels are numbered from 0 in the collection's iteration order, so three filter
			// sets get indices 0, 1 and 2. The one-argument overload types each channel as FR.
			channelPreset.setIndex(channelIndex++);
			
			channels.getChannel().add(channelPreset);
		}
		
		return preset;
	}
	
	public ChannelPreset convertFilterSetToChannelPreset(FilterSet filterSet) {
		return convertFilterSetToChannelPreset(filterSet, ChannelType.FR);
	}
	
	public ChannelPreset convertFilterSetToChannelPreset(FilterSet filterSet, ChannelType channelType) {
		com.evberen.common.preset.xsd.ObjectFactory presetFactory = injector.getInstance(com.evberen.common.preset.xsd.ObjectFactory.class);
		ChannelPreset channelPreset = presetFactory.createChannelPreset();
		channelPreset.setName(filterSet.getName());
		channelPreset.setType(channelType);
		
		filterSet.getFilters().forEach(filter -> {
			FilterPresetWrapper filterWrp = injector.getInstance(FilterPresetWrapper.class);
			
			try {
				// A filter that cannot be converted is logged and left out, so the channel can
				// hold fewer presets than the set has filters.
				filterWrp.init(filter, Controller.ALL);
				channelPreset.getFilters().add(filterWrp.getFilterPreset());
				
			} catch (ConversionException e) {
				LOGGER.warn(e.getMessage());
			}
		});
		
		return channelPreset;
	}
	
	/*
	 * Validation Methods
	 */
	
	public void validatePresetSettings(Category category) throws ValidationException {
		// Recurses depth first through nested categories and stops at the first failure. Children
		// that are neither Category nor PresetRef are ignored.
		if (Strings.isNullOrEmpty(category.getName())) {
			throw new ValidationException("Category name not specified.");
		}
		
		for (Object child : category.getCategoryOrPreset()) {
			if (child instanceof Category) {
				Category childCat = (Category) child;
				
				validatePresetSettings(childCat);
			
			} else if (child instanceof PresetRef) {
				PresetRef presetRef = (PresetRef) child;
				
				// The message names the preset when it has a name, and otherwise falls back to the
				// enclosing category's name.
				if (Strings.isNullOrEmpty(presetRef.getFilename())) {
					if (!Strings.isNullOrEmpty(presetRef.getName())) {
						throw new ValidationException(String.format("%s: Preset filename not set.", presetRef.getName()));
					}
					
					throw new ValidationException(String.format("%s: Preset filename not set.", category.getName()));
				}
				
				// A file name made only of illegal characters, dots or underscores normalizes to
				// an empty string and is rejected. For example, '???' becomes '___', then '_',
				// then ''.
				if (Strings.isNullOrEmpty(normalizeFilename(presetRef.getFilename()))) {
					throw new ValidationException(String.format("%s: Preset file name '%s' is not valid.",
							presetRef.getName(), presetRef.getFilename()));
				}
				
				if (Strings.isNullOrEmpty(presetRef.getName())) {
					throw new ValidationException(String.format("%s: Preset name not set.", presetRef.getFilename()));
				}
				
				if (Strings.isNullOrEmpty(presetRef.getTarget())) {
					throw new ValidationException(String.format("%s: Processor not set.", presetRef.getFilename()));
				}
			}
		}
	}
	
	public void validatePreset(Preset preset) throws ValidationException {
		if (Strings.isNullOrEmpty(preset.getShortName())) {
			throw new ValidationException(String.format("%s: Short name not set.", preset.getName()));
		}
		
		// Stops at the first channel missing a name or type.
		for (ChannelPreset channelPreset : preset.getChannels().getChannel()) {
			validateChannelPreset(preset, channelPreset);
		}
	}
	
	private void validateChannelPreset(Preset preset, ChannelPreset channelPreset) throws ValidationException {
		if (Strings.isNullOrEmpty(channelPreset.getName())) {
			throw new ValidationException(String.format("%s: Channel name not set", preset.getName()));
		}
		
		if (channelPreset.getType() == null) {
			throw new ValidationException(String.format("Channel %s: Type not set", channelPreset.getName()));
		}
	}
	
	public void validateAllPresetFiles() throws ValidationException {
		List<String> allPresetFileNames = getAllPresetFileNames();
		
		for (String presetFileName : allPresetFileNames) {
			LOGGER.info("Preset file "+presetFileName+" validation...");
			
			// Validation here means trying to load each file. loadPreset logs a parse failure and
			// returns null, so a bad file shows up only in the log.
			loadPreset(presetFileName);
		}
	}
	
	public List<String> getAllPresetFileNames() {
		File presetFolder = new File(getPresetRepoDir());
		
		// Keeps regular files whose names end in lowercase 'xml' and drops any name containing the
		// settings or products file name. For example, 'old-products.xml' is dropped as well.
		File[] folderContent = presetFolder.listFiles((dir, name) -> {
			File file = new File(dir, name);
			
			if (file.isDirectory()) {
				return false;
			}
			
			boolean isXml = StringUtils.endsWithAny(name, PRESET_FILE_EXTENSION);
			boolean isPresetSettingsFile = StringUtils.contains(name, PRESETS_SETTINGS_FILENAME);
			boolean isProductsFile = StringUtils.contains(name, PRODUCTS_FILENAME);
			
			return isXml && !(isPresetSettingsFile || isProductsFile); 
		});
		
		List<String> result = new ArrayList<>();
		
		// listFiles returns null if the repository directory doesn't exist
		if (folderContent == null) {
			return result;
		}
		
		for (File file : folderContent) {
			// Only the last extension is removed, so 'Sub 2.0.xml' lists as 'Sub 2.0'.
			String fileName = FilenameUtils.removeExtension(file.getName());
			
			result.add(fileName);
		}
		
		return result;
	}
	
	/*
	 * Object copying
	 */
	
	public <T> T deepCopy(T object) {
	    if (object == null) {
	        throw new RuntimeException("Can't guess at class");
	    }
	   
	    // The runtime class is used, so a subclass instance is copied as that subclass.
	    return deepCopy(object, (Class<T>) object.getClass());
	}
	
	private <T> T deepCopy(T object, final Class<T> clazz) {
	    try {
	        // The object is wrapped in a JAXBElement named after the class's simple name, exposed
	        // as a JAXBSource and unmarshalled again. The wrapper lets classes without a
	        // root-element annotation be copied. Only state that JAXB maps is carried over, and a
	        // new context is built on every call.
	        JAXBContext jaxbContext = JAXBContext.newInstance(clazz);

	        JAXBElement<T> contentObject = new JAXBElement<T>(new QName(clazz.getSimpleName()), clazz, object);
	        
	        JAXBSource source = new JAXBSource(jaxbContext, contentObject);
	        
	        return jaxbContext.createUnmarshaller().unmarshal(source, clazz).getValue();
	    } catch (JAXBException e) {
	    	throw new RuntimeException(e);
	    }
	}
	
	private File createRepositoryFile(String filename) throws IOException {
		File file = new File(getPresetRepoDir(), filename);
		
		File parent = file.getParentFile();
		// Only the parent directory is created here; the file itself comes into being when a
		// FileOutputStream opens it.
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			throw new IOException("Couldn't create dir: " + parent);
		}
		
		return file;
	}
	
	private String addExtension(String filename) {
		// Any casing of 'xml' is replaced by lowercase '.xml', and any other extension is kept
		// with '.xml' appended. For example, 'a.Xml' becomes 'a.xml' and 'v1.2' becomes
		// 'v1.2.xml'.
		if (FilenameUtils.getExtension(filename).equalsIgnoreCase(PRESET_FILE_EXTENSION)) {
			filename = FilenameUtils.removeExtension(filename) + "." + PRESET_FILE_EXTENSION;
		} else {
			filename = filename.concat("." + PRESET_FILE_EXTENSION);
		}
		
		return filename;
	}

	/**
	 * Characters that are illegal in a single file name component (covers
	 * Windows and POSIX): whitespace, '\', '/', ':', '*', '?', '"', '<', '>'
	 * and '|'.
	 */
	private static final String ILLEGAL_FILENAME_CHARS_REGEX = "[\\s\\\\/:*?\"<>|]";

	/**
	 * Strip the characters in a name that are illegal in Windows and POSIX
	 * filenames (whitespace and path/wildcard/shell characters) by replacing
	 * them with '_'. Does not touch the extension or structural dots, so it is
	 * safe to apply to the file-name component only.
	 */
	public static String sanitizeFilenameChars(String text) {
		if (text == null) {
			return "";
		}

		// Each illegal character becomes one underscore, so 'a b:c' gives 'a_b_c'. Runs of
		// underscores are collapsed later by normalizeFilename.
		return text.replaceAll(ILLEGAL_FILENAME_CHARS_REGEX, "_");
	}

	/**
	 * Derive a sibling file name from an existing one by appending "_copy" to
	 * its base name. The result is normalized with normalizeFilename.
	 */
	public String makeCopyFilename(String filename) {
		// Null or empty input is returned as is. Otherwise 'Main.xml' becomes 'Main_copy.xml', and
		// 'My Preset' becomes 'My Preset_copy', which normalizes to 'My_Preset_copy.xml'.
		if (Strings.isNullOrEmpty(filename)) {
			return filename;
		}

		// The extension is added first, as saving does, so "Sub 2.0" keeps its "2.0".
		return normalizeFilename(FilenameUtils.removeExtension(addExtension(filename)) + "_copy");
	}

	/**
	 * Sanitize a filename into a single safe component: illegal characters are
	 * replaced with '_', runs of '_' are collapsed, and leading/trailing
	 * separators are trimmed. The ".xml" extension is applied. Returns an empty
	 * string if the name contains no usable characters.
	 */
	public String normalizeFilename(String filename) {
		// Null and empty input are returned unchanged, while a name with nothing usable gives '',
		// so callers test with isNullOrEmpty.
		if (Strings.isNullOrEmpty(filename)) {
			return filename;
		}

		// For example, ' My Preset? ' trims to 'My Preset?', sanitizes to 'My_Preset_', loses the
		// trailing '_' in the next steps and ends as 'My_Preset.xml'.
		String base = sanitizeFilenameChars(filename.trim());
		base = base.replaceAll("_+", "_");
		// Leading and trailing dots are stripped too, so '..' or '_.' become empty and a result
		// never starts with a dot.
		base = base.replaceAll("^[_.]+|[_.]+$", "");

		if (base.isEmpty()) {
			return "";
		}

		return addExtension(base);
	}

	/**
	 * True if a preset XML file already exists in the preset repository for the
	 * given filename (extension optional).
	 */
	public boolean presetFileExists(String filename) {
		// The check follows the file system's own case rules; no case-insensitive search is done
		// here.
		if (Strings.isNullOrEmpty(filename)) {
			return false;
		}

		return new File(getPresetRepoDir(), addExtension(filename)).exists();
	}

	/**
	 * Rename the preset file matching currentName (ignoring case) to the
	 * canonical name. Returns true if a rename took place. A rename that only
	 * changes casing goes through a temporary name so it works on
	 * case-insensitive filesystems.
	 */
	public boolean renamePresetFileToCanonical(String currentName, String canonicalName) throws IOException {
		File repoDir = new File(getPresetRepoDir());
		String canonical = addExtension(canonicalName);

		// The current file is found by a case-insensitive directory scan. If several names match,
		// the first one returned by listFiles is used.
		File actual = findFileIgnoreCase(repoDir, addExtension(currentName));
		if (actual == null) {
			return false;
		}

		if (actual.getName().equals(canonical)) {
			return false;
		}

		File target = new File(repoDir, canonical);

		// For a change in case only, renaming straight to the target may not work on
		// case-insensitive file systems, so the file passes through '<canonical>.migrating'. If
		// the second step fails, the file stays under that temporary name.
		if (actual.getName().equalsIgnoreCase(canonical)) {
			File temp = new File(repoDir, canonical + ".migrating");
			if (!actual.renameTo(temp) || !temp.renameTo(target)) {
				throw new IOException("Could not rename '" + actual.getName() + "' to '" + canonical + "'");
			}
			return true;
		}

		// For a real rename, an existing file matching the target ignoring case blocks the rename,
		// so no other preset file is replaced.
		if (findFileIgnoreCase(repoDir, canonical) != null) {
			throw new IOException("Target file '" + canonical + "' already exists");
		}

		if (!actual.renameTo(target)) {
			throw new IOException("Could not rename '" + actual.getName() + "' to '" + canonical + "'");
		}

		return true;
	}

	/**
	 * Find an existing file in dir whose name matches the given name,
	 * ignoring case. Returns null if no match.
	 */
	private File findFileIgnoreCase(File dir, String filename) {
		// listFiles returns null for a missing or unreadable directory, and that is treated as no
		// match.
		File[] matches = dir.listFiles((d, name) -> name.equalsIgnoreCase(filename));
		if (matches != null && matches.length > 0) {
			return matches[0];
		}
		return null;
	}

	private void collectPresetFilenames(Category category, List<String> out) {
		// Walks the tree depth first in document order and skips null or empty file names.
		// Duplicates are kept so that validateNoDuplicateFilenames can find them.
		for (Object child : category.getCategoryOrPreset()) {
			if (child instanceof Category) {
				collectPresetFilenames((Category) child, out);
			} else if (child instanceof PresetRef) {
				String filename = ((PresetRef) child).getFilename();
				if (!Strings.isNullOrEmpty(filename)) {
					out.add(filename);
				}
			}
		}
	}
}
