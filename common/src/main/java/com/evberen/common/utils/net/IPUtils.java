/*
 * Converts IPv4 addresses between dotted strings, packed ints with the first octet in the top
 * byte, int arrays and InetAddress. It also derives classful default masks, compares subnets, and
 * packs MAC strings into a long of hex digits and back.
 */
package com.evberen.common.utils.net;

import com.evberen.common.utils.FormatUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IPUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(IPUtils.class);

	private static final int BYTE_MASK = 0b11111111;

	private IPUtils() {

	}

	public static int encodeIp(String ipAddress) {
		String[] ipParts = ipAddress.split("\\.");
		int result = 0;
		for (int i = 0; i < ipParts.length; i++) {
			String partString = ipParts[i];
			int value = 0;
			try {
				value = Integer.parseInt(partString);
			} catch (NumberFormatException e) {
				// do nothing
			}
			result |= value << (8 * (3 - i));
		}
		return result;
	}

	public static int encodeIp(InetAddress inetAddress) {
		if (inetAddress == null) {
			return 0;
		}
		return encodeIp(inetAddress.getHostAddress());
	}

	/**
	 * Puts each element's low byte, in order, into a 4-byte big-endian buffer. Null gives 0, and
	 * fewer than four elements leave zero low bytes, so {192, 168} gives 192.168.0.0. More than
	 * four throws BufferOverflowException.
	 */
	public static int encodeIp(int[] ipArray) {
		ByteBuffer bf = ByteBuffer.allocate(4);
		if (ipArray != null) {
			for (int i = 0; i < ipArray.length; i++) {
				bf.put((byte) ipArray[i]);
			}
		}
		bf.rewind();
		return bf.getInt();
	}

	public static String decodeIpToString(int ipInt) {
		StringBuilder strBld = new StringBuilder();
		strBld.append((ipInt >> 24) & 0xFF);
		strBld.append(".");
		strBld.append((ipInt >> 16) & 0xFF);
		strBld.append(".");
		strBld.append((ipInt >> 8) & 0xFF);
		strBld.append(".");
		strBld.append(ipInt & 0xFF);
		return strBld.toString();
	}

	public static InetAddress decodeIpToInetAddress(int ipInt) {
		try {
			return InetAddress.getByName(decodeIpToString(ipInt));
		} catch (UnknownHostException e) {
			return null;
		}
	}

	public static int[] decodeIpToIntArray(int ip) {
		int[] ipArray = new int[4];
		ByteBuffer bf = ByteBuffer.allocate(4);
		bf.putInt(ip);
		bf.rewind();
		for (int i = 0; i < ipArray.length; i++) {
			ipArray[i] = FormatUtils.toUnsignedByte(bf.get());
		}
		return ipArray;
	}

	/**
	 * @param ip The IP address in byte[] form. This method should work with both
	 *           IPv4 and IPv6 addresses
	 * @return the IP address in {@link InetAddress} form or NULL if not possible
	 */
	public static InetAddress convertIp(byte[] ip) {
		if (ip != null) {
			try {
				return InetAddress.getByAddress(ip);
			} catch (UnknownHostException e) {
				LOGGER.error("Error convertin IP: " + e.getMessage(), e);
			}
		}
		return null;
	}

	public static int getDefaultIpMask(int ip) {
		int firstByte = (ip >> 24) & 0xFF;

		// Class C
		if ((firstByte & 0b1110_0000) == 0b1100_0000) {
			return encodeIp("255.255.255.0");
		}

		// Class B
		if ((firstByte & 0b1100_0000) == 0b1000_0000) {
			return encodeIp("255.255.0.0");
		}

		// Class A
		if ((firstByte & 0b1000_0000) == 0b0000_0000) {
			return encodeIp("255.0.0.0");
		}

		return 0;
	}

	public static boolean isSameSubnetIPs(int ip1, int mask1, int ip2, int mask2) {
		return (ip1 & mask1) == (ip2 & mask2);
	}

	/**
	 * Strips the separators, then walks the hex digits from the right, putting digit i at bits 4i
	 * to 4i+3, so "0A:1B" gives 0x0A1B.
	 */
	public static long encodeMac(String macAddress, String separator) {
		String noSeparators = macAddress.replace(separator, "");
		long result = 0x0;
		long mask = 0x0000_0000_0000_0000_0000_0000_0000_0000_0000_0000_0000_0000_0000_0000_0000_000FL;
		for (int i = 0; i < noSeparators.length(); i++) {
			char letter = noSeparators.charAt(noSeparators.length() - i - 1);
			long value = Character.digit(letter, 16);
			long rotation = i * 4L;
			long rotatedValue = (value) << rotation;
			result = (result & ~mask) | rotatedValue;
			mask = mask << 4L;
		}
		return result;
	}

	/**
	 * Always emits 12 uppercase hex digits from the low 48 bits, most significant first. The
	 * separator goes before every pair after the first, so 0x0A1B2C3D4E5F with ":" gives
	 * 0A:1B:2C:3D:4E:5F.
	 */
	public static String decodeMac(long macLong, String separator) {
		String plainMac = "";
		long mask = 0x0000_0000_0000_0000_0000_0000_0000_0000_0000_0000_0000_0000_0000_0000_0000_000FL;
		for (int i = 0; i < 12; i++) {
			long rotation = i * 4L;
			byte value = (byte) ((macLong & mask) >> rotation);
			String stringValue = String.format("%01X", value);
			plainMac = stringValue + plainMac;
			mask = mask << 4L;
		}

		String result = "";
		for (int i = 0; i < plainMac.length(); i++) {
			if (i % 2 == 0 && i != 0) {
				result += separator + plainMac.charAt(i);
			} else {
				result += plainMac.charAt(i);
			}
		}

		return result;
	}

}
