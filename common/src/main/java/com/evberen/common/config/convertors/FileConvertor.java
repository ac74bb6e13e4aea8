/*
 * Converts a configuration string to a File for the Owner config library, trimming surrounding
 * whitespace and yielding null for null, empty or all-whitespace input.
 */
package com.evberen.common.config.convertors;

import java.io.File;
import java.lang.reflect.Method;

import org.aeonbits.owner.Converter;
import org.apache.commons.lang3.StringUtils;

/**
 * Reads a stored path as a File; a blank value is null.
 */
public class FileConvertor implements Converter<File> {

    @Override
    public File convert(Method method, String input) {
        return StringUtils.isNotBlank(input) ? new File(input.trim()) : null;
    }
}
