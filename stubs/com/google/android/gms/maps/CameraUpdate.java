// Stand-in for a Google Maps camera update: a rule that turns the current camera and the map's
// size in pixels into the new camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A camera change, made by CameraUpdateFactory.
 */
public final class CameraUpdate {

    interface Move {
        CameraPosition apply(CameraPosition camera, int width, int height);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
