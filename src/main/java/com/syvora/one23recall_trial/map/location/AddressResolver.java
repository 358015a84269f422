/*
 * Reverse-geocodes a Location into at most one Address using the platform Geocoder. It retries
 * once when a lookup comes back empty, and once more after a 1.5 second pause when a lookup
 * throws.
 */
package com.syvora.one23recall_trial.map.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.syvora.one23recall_trial.util.DebugLog;

import java.util.List;

public class AddressResolver {

    /**
     * Returns the first match, or null when every attempt threw or came back empty. It blocks the
     * calling thread for each lookup and for the sleep after a failure.
     */
    public static Address lookupAddress(Context c, Location loc) {
        Geocoder gcd = new Geocoder(c);
        // Try to get the address of this location using a
        // reverse geo coding lookup
        List<Address> addresses = null;
        try {
            // give a try to Geocoder to see if it works
            DebugLog.logVerbose(AddressResolver.class, "Geocoder getting address...");
            // A maxResults of 1 limits the answer to a single best match.
            addresses = gcd.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
            if (null == addresses || addresses.isEmpty()) {
                DebugLog.logError(AddressResolver.class, "Address not found try again...");
                addresses = gcd.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
            }

        } catch (Exception e) {
            DebugLog.logError(AddressResolver.class, "Geocoder failed : " + e.getMessage());
            try {
                // sleep and try again
                Thread.sleep(1500);
                // Only reached when an earlier lookup threw. If this one fails too, addresses
                // stays null or empty, so the method returns null.
                addresses = gcd.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
            } catch (Exception e2) {
                DebugLog.logError(AddressResolver.class, "Geocoder failed again: " + e2.getMessage());
            }

        }

        return (null != addresses && !addresses.isEmpty()) ? addresses.get(0) : null;
    }

}
