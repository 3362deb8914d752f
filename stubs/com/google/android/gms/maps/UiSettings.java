// Stand-in for the Google Maps UI settings: only remembers whether gestures are on.
package com.google.android.gms.maps;

/**
 * Gesture switches of a map. The stand-in map has no pan or zoom gestures to switch; clicks and
 * long presses are not gestures and always reach the map.
 */
public final class UiSettings {
    private boolean gesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return gesturesEnabled;
    }
}
