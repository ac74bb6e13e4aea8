/*
 * Supplies JAXB with one no-argument factory method per type in this filter schema package,
 * including the nested FiltersType.Item. Each method only calls the matching constructor, so the
 * factory holds no state and its methods can be called in any order.
 */
package com.evberen.common.speaker.library.xsd.filter;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * Registry JAXB consults for this package's types. Each create method returns a fresh instance
 * with every field null.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public FiltersType createFiltersType() {
        return new FiltersType();
    }

    public AmpStack createAmpStack() {
        return new AmpStack();
    }

    public FilterContainer createFilterContainer() {
        return new FilterContainer();
    }

    public FilterSetType createFilterSetType() {
        return new FilterSetType();
    }

    public ParameterItemType createParameterItemType() {
        return new ParameterItemType();
    }

    public ParameterType createParameterType() {
        return new ParameterType();
    }

    public FilterItemType createFilterItemType() {
        return new FilterItemType();
    }

    public FilterSetItemType createFilterSetItemType() {
        return new FilterSetItemType();
    }

    /**
     * The nested Item class gets its own method here, so JAXB can build FiltersType entries
     * through this registry as well.
     */
    public FiltersType.Item createFiltersTypeItem() {
        return new FiltersType.Item();
    }

}
