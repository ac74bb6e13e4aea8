/*
 * Helpers shared by the SketchUp wrappers for checking SDK result codes, listing child objects and
 * reading SDK strings. isOK turns a result code into a boolean and logs a message for most
 * failures. getChildren runs a count, allocate and load sequence supplied as callbacks, then wraps
 * each loaded reference through a reflective constructor call. getString creates an SDK string,
 * lets a callback fill it, copies it out as UTF-8 and releases it.
 */
package com.evberen.common.sketchup.util;

import static org.bytedeco.javacpp.sketchup.*;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.bytedeco.javacpp.Pointer;
import org.bytedeco.javacpp.SizeTPointer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SketchupUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(SketchupUtils.class);
	
	/**
	 * Returns true only for SU_ERROR_NONE. Every other code returns false, and all of them except
	 * SU_ERROR_NO_DATA are logged with the numeric code and a description.
	 */
	public static boolean isOK(int result) {
		String error = null;
		switch (result) {
		case SU_ERROR_NONE:
			return true;
		case SU_ERROR_NULL_POINTER_INPUT:
			error = "A pointer for a required input was NULL.";
			break;
		case SU_ERROR_INVALID_INPUT:
			error = "An API object input to the function was not created properly.";
			break;
		case SU_ERROR_NULL_POINTER_OUTPUT:
			error = "A pointer for a required output was NULL.";
			break;
		case SU_ERROR_INVALID_OUTPUT:
			error = "An API object to be written with output from the function was not created properly.";
			break;
		case SU_ERROR_OVERWRITE_VALID:
			error = "Input object reference already references an object where it was expected to be SU_INVALID.";
			break;
		case SU_ERROR_GENERIC:
			error = "Unspecified error";
			break;
		case SU_ERROR_SERIALIZATION:
			error = "An error occurred during loading or saving of a file.";
			break;
		case SU_ERROR_OUT_OF_RANGE:
			error = "An input contained a value that was outside the range of allowed values.";
			break;
		// No data gives a plain false without logging, so a lookup that finds nothing does not
		// appear as an error.
		case SU_ERROR_NO_DATA:
			return false;
		case SU_ERROR_INSUFFICIENT_SIZE:
			error = "Indicates that the size of an output parameter is insufficient.";
			break;
		case SU_ERROR_UNKNOWN_EXCEPTION:
			error = "An unknown exception occurred.";
			break;
		case SU_ERROR_MODEL_INVALID:
			error = "The model requested is invalid and cannot be loaded.";
			break;
		case SU_ERROR_MODEL_VERSION:
			error = "The model cannot be loaded or saved due to an invalid version.";
			break;
		case SU_ERROR_LAYER_LOCKED:
			error = "The layer that is being modified is locked.";
			break;
		case SU_ERROR_DUPLICATE:
			error = "The user requested an operation that would result in duplicate data.";
			break;
		case SU_ERROR_PARTIAL_SUCCESS:
			error = "The requested operation was not fully completed but it returned an intermediate successful result.";
			break;
		case SU_ERROR_UNSUPPORTED:
			error = "The requested operation is not supported.";
			break;
		case SU_ERROR_INVALID_ARGUMENT:
			error = "An argument contains invalid information.";
			break;
		case SU_ERROR_ENTITY_LOCKED:
			error = "The entity being modified is locked.";
			break;
		default:
			error = "Unknown error";
		}
		LOGGER.error("Sketchup API error {}: {}", result, error);
		return false;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Pointer, U> List<U> getChildren(
			Function<SizeTPointer, Integer> childCountFnc,
			Function<Long, T> childRefsFnc,
			BiFunction<SizeTPointer, T, Integer> loadChildFnc,
			Class<?> childClass) {
		// There are three outcomes: this immutable empty list when counting fails, the count is
		// zero or loading fails; a filled list on success; or null if any wrapper cannot be built.
		List<U> children = Collections.emptyList();
		
		// check the number of children
		SizeTPointer childCount = new SizeTPointer(0);
		// childCountFnc writes the count into childCount, and the allocation callback receives
		// that count to size the reference array.
		if (isOK(childCountFnc.apply(childCount)) && childCount.get() > 0) {

			// Create an array of corresponding child objects.
			T childRefs = childRefsFnc.apply(childCount.get());

			// retrieve the children
			if (isOK(loadChildFnc.apply(childCount, childRefs))) {
				// The loop bound is read back from childCount after loading, so whatever the load
				// callback leaves there decides how many wrappers are built.
				children = new ArrayList<U>((int)childCount.get());

				for (int i = 0; i < childCount.get(); i++) {
					
					// position the reference pointer
					T childRef = (T)childRefs.position(i);
					
					// create child object
					try {
						
						// The constructor is looked up by the runtime class of the reference, so
						// childClass must declare a constructor taking exactly that type;
						// setAccessible lets that constructor be non-public.
						Constructor<?> constructor = childClass.getDeclaredConstructor(childRef.getClass());
						constructor.setAccessible(true);
						U child = (U)constructor.newInstance(childRef);
						children.add(child);
					} catch (Exception e) {
						LOGGER.error("Error creating '{}' instance.", childClass.getSimpleName());
						// The loop stops at the first failure, and the wrappers built so far are
						// dropped along with the list.
						children = null;
						break;
					}
				}
			}
		}

		return children;
	}
	
	/**
	 * Returns an empty string on any failure, so a failed read looks the same as an empty name.
	 * The SDK string is released in every case.
	 */
	public static String getString(Function<SUStringRef, Integer> getNameFnc) {
		SUStringRef suStringRef = new SUStringRef();
		
		try {
			// The && short-circuits, so the name callback runs only on a successfully created
			// string.
			if (isOK(SUStringCreate(suStringRef))
					&& isOK(getNameFnc.apply(suStringRef))) {

				// Get the intended length of the string value.
				SizeTPointer nameLength = new SizeTPointer(0);
				if (isOK(SUStringGetUTF8Length(suStringRef, nameLength))) {
					// Get the string value. We need to convert it to an byte array
					// using UTF-8 encoding.
					byte[] nameUtf8 = new byte[(int) (nameLength.get() + 1l)];
					// One extra byte is allocated for the terminating NUL, so for a length of 5
					// the buffer holds 6 bytes.
					if (isOK(SUStringGetUTF8(suStringRef, nameUtf8.length, nameUtf8, nameLength))) {
						// trim drops that trailing NUL character, because it sorts below a space,
						// and also removes any leading or trailing whitespace in the value itself.
						return new String(nameUtf8, StandardCharsets.UTF_8).trim();
					}
				}
			}
			return "";
		} finally {
			SUStringRelease(suStringRef);
		}
	}

}
