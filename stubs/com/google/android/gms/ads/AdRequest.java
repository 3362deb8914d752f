// Stand-in for Google's mobile ads service: an ad request carries nothing.
package com.google.android.gms.ads;

/**
 * An empty ad request.
 */
public class AdRequest {
    /** Error code reported when no ad is available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
