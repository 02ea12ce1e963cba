/*
 * Checks a string against a dotted-quad IPv4 pattern that allows no leading zeros and no
 * surrounding spaces.
 */
package com.cms.media;

/**
 * 地址校验
 *
 */
public final class AddressValidator {

    /**
     * A dotted IPv4 address: four decimal numbers from 0 to 255. null is not valid.
     */
    public static boolean isValidIp(String address) {
        if (address == null) {
            return false;
        }
        return address.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }
}
