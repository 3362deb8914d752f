// Stand-in for the Crashlytics Answers analytics service: events go to android.util.Log under the
// tag "Answers".
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    /**
     * Only logged here; Answers sends the event.
     */
    public void logCustom(CustomEvent event) {
        Log.i("Answers", String.valueOf(event));
    }
}
