/*
 * Checks that IPUtils packs dotted IPv4 text into an int and a MAC string into a long and back
 * again, derives default masks and compares subnets. It also checks that NetUtils lists this
 * machine's active IPv4 interfaces, each with an IPv4 address.
 */
package com.evberen.common.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.utils.net.IPUtils;
import com.evberen.common.utils.net.NetUtils;

import java.net.Inet4Address;
import java.net.NetworkInterface;

import org.junit.jupiter.api.Test;

class NetTest {

    @Test
    void ipAndMacEncodeDecodeAndSubnets() {
        int ip = IPUtils.encodeIp("192.168.1.200");
        // The first octet sits in the high byte: C0 is 192, A8 is 168, 01 is 1 and C8 is 200.
        assertEquals(0xC0A801C8, ip);
        assertEquals("192.168.1.200", IPUtils.decodeIpToString(ip));
        assertArrayEquals(new int[] {192, 168, 1, 200}, IPUtils.decodeIpToIntArray(ip));
        assertEquals(ip, IPUtils.encodeIp(new int[] {192, 168, 1, 200}));
        int mask = IPUtils.getDefaultIpMask(ip);
        assertEquals("255.255.255.0", IPUtils.decodeIpToString(mask));
        assertEquals("255.0.0.0", IPUtils.decodeIpToString(IPUtils.getDefaultIpMask(IPUtils.encodeIp("10.1.2.3"))));
        assertTrue(IPUtils.isSameSubnetIPs(ip, mask, IPUtils.encodeIp("192.168.1.3"), mask));
        assertFalse(IPUtils.isSameSubnetIPs(ip, mask, IPUtils.encodeIp("192.168.2.3"), mask));

        // Mixed-case hex digits are accepted, and decoding writes upper case with the separator it
        // is given.
        long mac = IPUtils.encodeMac("00:1A:2b:3C:4D:5E", ":");
        assertEquals(0x001A2B3C4D5EL, mac);
        assertEquals("00-1A-2B-3C-4D-5E", IPUtils.decodeMac(mac, "-"));
    }

    @Test
    void listsThisMachinesIpv4Interfaces() {
        // On a machine with no active IPv4 interface the loop body never runs, and only the size
        // comparison below applies.
        for (NetworkInterface intfc : NetUtils.getActiveIPv4Interfaces()) {
            assertFalse(NetUtils.getInterfaceIPv4(intfc).isEmpty());
            assertTrue(NetUtils.getInterfaceIPv4(intfc).get() instanceof Inet4Address);
        }
        assertEquals(NetUtils.getActiveIPv4Interfaces().size(), NetUtils.getActiveIPv4InterfaceAddresses().size());
    }
}
