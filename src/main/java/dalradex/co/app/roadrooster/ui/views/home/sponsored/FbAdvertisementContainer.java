/*
 * Horizontal row that creates one FBAdView for each sponsored placement id in the build config
 * when it is constructed, whichever of the four constructors is used. Each ad's completion
 * callback adds to a shared count of successful loads. The container's own callback fires only on
 * the first success. Ads begin loading inside init, so setCallback must be called before the first
 * ad finishes loading; otherwise that first success is missed, adcount is already above zero, and
 * no notification ever follows.
 */
package dalradex.co.app.roadrooster.ui.views.home.sponsored;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dalradex.co.app.roadrooster.BuildConfig;
import dalradex.co.app.roadrooster.R;

/**
 * A horizontal linear layout holding one advertisement view per sponsored placement.
 */

public class FbAdvertisementContainer extends LinearLayout {

    /**
     * Counts ads that loaded successfully; failed loads leave it unchanged.
     */
    private int adcount = 0;
    private Callback callback;

    public FbAdvertisementContainer(Context context) {
        super(context);
        init();
    }

    public FbAdvertisementContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FbAdvertisementContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FbAdvertisementContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Returns this so it can be chained straight after construction.
     */
    public FbAdvertisementContainer setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    private void init() {
        int side = getContext().getResources().getDimensionPixelSize(R.dimen.home_side_margin);
        this.setOrientation(HORIZONTAL);
        // Left padding is zero because every ad gets a left margin of side; with side = 16 px, the
        // first ad starts 16 px from the edge and each gap between ads is 16 px.
        this.setPadding(0, side, side, side);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(side, 0, 0, 0);
        // An empty placement array adds no ads, and the callback never fires.
        String[] placements = BuildConfig.PLACEMENT_ID_SPONSORED;
        for (String placement : placements) {
            FBAdView fbAdView = new FBAdView(getContext(), placement, success -> {
                if (success) {
                    // Checking the count before incrementing means only the first successful ad
                    // triggers onSponsorAvailable, however many load later.
                    if (adcount == 0) {
                        if (callback != null)
                            callback.onSponsorAvailable();
                    }
                    adcount++;
                }
            });
            this.addView(fbAdView, linearLayoutParams);
        }

    }

    /**
     * A callback to know when atleast one sponsored campaign is loaded
     */
    public interface Callback {
        void onSponsorAvailable();
    }
}
