// Stand-in for Facebook's audience network ad service: what every ad is.
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
