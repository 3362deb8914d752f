// Stand-in for a Google Places autocomplete prediction: one geocoder address under a place id.
package com.google.android.gms.location.places;

import android.location.Address;
import android.text.TextUtils;
import android.text.style.CharacterStyle;

/**
 * One prediction: the place id and the address's display texts.
 */
public class AutocompletePrediction {
    private final String placeId;
    private final String primary;
    private final String secondary;

    AutocompletePrediction(String placeId, Address address) {
        this.placeId = placeId;
        this.primary = primary(address);
        this.secondary = secondary(address);
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * The feature name, else the first address line, else empty; the style is ignored.
     */
    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        // Play services would apply the style to the parts matching the query.
        return primary;
    }

    /**
     * The other address lines (minus a leading primary text), else the locality, else empty.
     */
    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return secondary;
    }

    static String primary(Address address) {
        if (!TextUtils.isEmpty(address.getFeatureName())) {
            return address.getFeatureName();
        }
        String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        return line == null ? "" : line;
    }

    static String secondary(Address address) {
        String primary = primary(address);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            String line = address.getAddressLine(i);
            if (line != null && line.startsWith(primary + ", ")) {
                line = line.substring(primary.length() + 2);
            }
            if (TextUtils.isEmpty(line) || line.equals(primary)) {
                continue;
            }
            builder.append(builder.length() > 0 ? ", " : "").append(line);
        }
        if (builder.length() == 0 && !TextUtils.isEmpty(address.getLocality())
                && !address.getLocality().equals(primary)) {
            builder.append(address.getLocality());
        }
        return builder.toString();
    }
}
