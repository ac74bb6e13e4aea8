/*
 * Pairs an XSD classpath path with the package of its JAXB classes; it is unrelated to
 * javax.xml.validation.Schema, which AbstractMarshaler loads.
 */
package com.evberen.common.utils.xml;

/** An XSD on the classpath and the package of the JAXB classes bound to it. */
public class Schema {

    private final String path;
    private final String packageName;

    public Schema(String path, String packageName) {
        this.path = path;
        this.packageName = packageName;
    }

    public String getPath() {
        return path;
    }

    public String getPackageName() {
        return packageName;
    }
}
