/*
 * The constructor does all the work and leaves its result in the static address, so any new
 * instance updates the value every reader sees. When wlan0 is absent or gives no hardware address,
 * address keeps what it held before, and the same holds on a SocketException.
 */
package com.yy.yyplaysdk;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Constructing one reads the Wi-Fi interface's MAC address into address ("aa:bb:cc:dd:ee:ff");
 * where the system hides it, address is the placeholder Android reports, 02:00:00:00:00:00.
 */
public class MacAddressHelper {
    public static String address = "02:00:00:00:00:00";

    public MacAddressHelper() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac != null && mac.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // b & 0xff widens the signed byte to 0..255 for "%02x", and the colon goes
                    // before every byte but the first, so six bytes give 17 characters.
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
                }
                address = sb.toString();
            }
        } catch (SocketException e) {
            // keep the placeholder
        }
    }
}
