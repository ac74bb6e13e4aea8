/*
 * Specializes AbstractMarshaler for Products, passing it the schema path schemas/products.xsd and
 * the Products class.
 */
package com.evberen.common.preset.marshalers;

import com.evberen.common.model.marshaler.AbstractMarshaler;
import com.evberen.common.preset.xsd.products.Products;

public class ProductMarshaler extends AbstractMarshaler<Products> {
    public ProductMarshaler() {
        super("schemas/products.xsd", Products.class);
    }
}
