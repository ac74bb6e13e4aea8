/*
 * JAXB registry whose single factory method supplies new, empty SliceResults instances for
 * binding.
 */
package com.evberen.common.preset.xsd.slice.results;

import jakarta.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public SliceResults createSliceResults() {
        return new SliceResults();
    }

}
