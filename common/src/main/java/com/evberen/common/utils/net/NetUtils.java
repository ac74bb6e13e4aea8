/*
 * Lists the network interfaces that are up, not loopback and carry an IPv4 address, and picks
 * their IPv4 addresses. The interface scan is cached in static fields for 10 seconds behind a
 * synchronized method, and getActiveIPv4InterfaceAddresses reads through that cache.
 */
package com.evberen.common.utils.net;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NetUtils {
	private static final long INTERFACE_LIST_UPDATE_INTERVAL = 10000;
	private static Logger LOGGER = LoggerFactory.getLogger(NetUtils.class);

	private NetUtils() {
		
	}
	
	private static long lastInterfaceListUpdate = 0;
	private static List<NetworkInterface> interfaceList = null;

	public static synchronized List<NetworkInterface> getActiveIPv4Interfaces() {
		long current = System.currentTimeMillis();
		// Rescans when no list exists yet or when the last successful scan is over 10,000 ms old.
		// A scan that throws is logged and keeps the older list and timestamp, so the next call
		// tries again; a failure before any success returns null.
		if (interfaceList == null || ((current - lastInterfaceListUpdate) > INTERFACE_LIST_UPDATE_INTERVAL)) {
			List<NetworkInterface> intList = new LinkedList<NetworkInterface>();
			try {
				Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
				while (enumeration.hasMoreElements()) {

					NetworkInterface netInt = enumeration.nextElement();
					if (!netInt.isLoopback() && netInt.isUp() && netInt.getInetAddresses().hasMoreElements()) {
						for (InterfaceAddress adr : netInt.getInterfaceAddresses()) {
							if (adr.getAddress() instanceof Inet4Address) {
								// The break adds each interface once, even when it has several
								// IPv4 addresses.
								intList.add(netInt);
								break;
							}
						}
					}
				}
				interfaceList = intList;
				lastInterfaceListUpdate = current;
			} catch (Throwable t) {
				LOGGER.error(t.getMessage(), t);
			}
		}
		// Callers get the cached list object itself, shared by every caller.
		return interfaceList;
	}

	/**
	 * Gives the first IPv4 address among the interface's addresses, or empty if it has none.
	 */
	public static Optional<InetAddress> getInterfaceIPv4(NetworkInterface intfc) {
		return intfc.getInterfaceAddresses().stream()
				.map(adr -> adr.getAddress()).filter(ip -> ip instanceof Inet4Address)
				.findFirst();
	}
	
	public static List<InterfaceAddress> getActiveIPv4InterfaceAddresses() {
		List<InterfaceAddress> intAddrList = new LinkedList<InterfaceAddress>();
		// Until a scan succeeds the interface list is null, which gives no addresses.
		for (NetworkInterface netInt : Optional.ofNullable(getActiveIPv4Interfaces()).orElse(List.of())) {
			for (InterfaceAddress adr : netInt.getInterfaceAddresses()) {
				if (adr.getAddress() instanceof Inet4Address) {
					intAddrList.add(adr);
					break;
				}
			}
		}
		return intAddrList;
	}
}
