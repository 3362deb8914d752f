// Stand-in for the Google Places prediction buffer: a plain list, nothing native to release.
package com.google.android.gms.location.places;

import java.util.List;

/**
 * The predictions of one query.
 */
public class AutocompletePredictionBufferResponse {
    private final List<AutocompletePrediction> predictions;

    AutocompletePredictionBufferResponse(List<AutocompletePrediction> predictions) {
        this.predictions = predictions;
    }

    public int getCount() {
        return predictions.size();
    }

    public AutocompletePrediction get(int index) {
        return predictions.get(index);
    }

    /**
     * Nothing to free.
     */
    public void release() {
    }
}
