package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Channels", propOrder = {
    "channel"
})
public class Channels {

    // Created on first access. getChannel never returns null, so callers add to it directly; no
    // setter exists.
    protected List<ChannelPreset> channel;

    /**
     * Gets the value of the channel property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the channel property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getChannel().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ChannelPreset }
     * 
     * 
     */
    public List<ChannelPreset> getChannel() {
        if (channel == null) {
            channel = new ArrayList<ChannelPreset>();
        }
        return this.channel;
    }

}
