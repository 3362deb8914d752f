// Stand-in for the Google Maps UI settings: the stand-in map has no pan or zoom gestures to switch,
// so it only keeps the setting; clicks and long presses are not gestures and always reach the map.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean gesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return gesturesEnabled;
    }
}
