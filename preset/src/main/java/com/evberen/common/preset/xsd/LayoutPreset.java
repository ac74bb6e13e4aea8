/*
 * Holds the device layout entries bound to the repeated "device" elements of a LayoutPreset, kept
 * in document order.
 */
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LayoutPreset", propOrder = {"device"})
public class LayoutPreset
{

    protected List<DeviceLayoutPreset> device;

    public List<DeviceLayoutPreset> getDevice()
    {
        // The list is created on first access, and callers add devices through the returned list
        // because there is no setter.
        if (device == null)
        {
            device = new ArrayList<>();
        }
        return this.device;
    }

}
