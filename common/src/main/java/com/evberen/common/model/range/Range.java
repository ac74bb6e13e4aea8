/*
 * Common view of a parameter's allowed values, whether they are bounds or an enumerated set.
 */
package com.evberen.common.model.range;

import java.util.List;

/** The values a parameter may take. */
public interface Range<T> {

    List<T> getValues();
}
