// Stand-in for the Google Maps UI settings: the stand-in map has no pan or zoom gestures to switch;
// clicks and long presses are not gestures and always reach the map.
package com.google.android.gms.maps;

public final class UiSettings {

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
