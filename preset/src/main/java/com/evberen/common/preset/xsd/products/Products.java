/*
 * Binds a list of products, each written as one repeated product element in document order.
 */
package com.evberen.common.preset.xsd.products;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * The products a products.xml file lists. Its root element is declared in the ObjectFactory.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Products", propOrder = {
    "product"
})
public class Products {

    // The class has no setter, so entries are added through the getter. A null field only means
    // nothing has been read or added yet.
    protected List<Product> product;

    // Never null: the list is created on first call and is the stored one.
    public List<Product> getProduct() {
        if (product == null) {
            product = new ArrayList<>();
        }
        return this.product;
    }

}
