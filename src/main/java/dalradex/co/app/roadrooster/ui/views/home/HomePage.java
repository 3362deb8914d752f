/*
 * Home screen that shows the rooster list, an empty-state view, a sponsored slot and a get-more
 * panel, where the user can watch a rewarded video to raise how many roosters are allowed. The
 * presenter is attached on each attach and detached when the view is destroyed; it picks the
 * visible panels and calls back into addNewRooster, addNewError and showGetMoreView. A rewarded
 * video ad is created and loaded on each attach. Its callbacks enable or disable the get-more
 * button, and a collected reward is handed to the presenter on close. The menu button opens a
 * popup that pushes the FAQ, preferences or terms screen.
 */
package dalradex.co.app.roadrooster.ui.views.home;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindAnim;
import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import javax.inject.Inject;

import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.contracts.HomePageContract;
import dalradex.co.app.roadrooster.di.components.ControllerComponent;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.ui.MainActivity;
import dalradex.co.app.roadrooster.ui.views.BaseController;
import dalradex.co.app.roadrooster.ui.views.editor.EditorPageView;
import dalradex.co.app.roadrooster.ui.views.faq.FaqController;
import dalradex.co.app.roadrooster.ui.views.home.activelist.RoosterList;
import dalradex.co.app.roadrooster.ui.views.home.sponsored.FbAdvertisementContainer;
import dalradex.co.app.roadrooster.ui.views.preferences.PreferenceView;
import dalradex.co.app.roadrooster.ui.views.terms.TermsController;
import dalradex.co.app.roadrooster.utils.CircularRevealChangeHandler;

public class HomePage extends BaseController<HomePageContract.HomePagePresenter> implements
        HomePageContract.HomePageView, HomePageContract.RoosterNavigator, PopupMenu.OnMenuItemClickListener, RewardedVideoAdListener {

    /**
     * Argument key for a rooster id to open in the editor as soon as the page attaches; a missing
     * key or 0 means none.
     */
    public final static String REQUEST_ROOSTER_BY_ID = "req_r_id";

    @BindView(R.id.root)
    ScrollView root;

    @BindView(R.id.roosterList)
    RoosterList roosterList;

    @BindView(R.id.sponsor)
    View sponsored;

    @BindView(R.id.sponsor_container)
    FbAdvertisementContainer sponsoredContainer;

    @BindView(R.id.add)
    View add;

    @BindView(R.id.menu)
    View menuBtn;

    @BindView(R.id.more)
    View more;

    @BindView(R.id.moretxt)
    TextView getmore;

    @BindView(R.id.moreaction)
    TextView getmoreBtn;

    @BindColor(R.color.font_adv_light)
    int colorDisabled;

    @BindColor(R.color.colorPrimary)
    int colorPrimary;

    @BindAnim(R.anim.shake)
    Animation shake;

    @BindView(R.id.noRooster)
    View noRooster;

    private PopupMenu menu;

    /**
     * Built anew on each attach by initAd, and destroyed when the activity stops.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Last max given to showGetMoreView, reused by the load-failure message.
     */
    private int allowed;
    /**
     * Set by onRewarded and cleared when a new load starts; read on close to decide whether to
     * grant the reward.
     */
    private boolean rewarded;

    @Inject
    Logger logger;

    public HomePage(Bundle args) {
        super(args);
        // RETAIN_DETACH keeps the view while another controller is on top, so bindings and the
        // popup menu outlive a visit to the editor.
        setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
    }

    @Override
    protected View inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.controller_home, container, false);
    }

    @Override
    protected void inject(ControllerComponent component) {
        component.inject(this);
    }

    @Override
    protected void postInflate(View view) {
        ButterKnife.bind(this, view);
        roosterList.setRoosterNavigator(this);

        sponsored.setVisibility(View.GONE);
        // The sponsored view starts hidden and fades in only when the container fires its
        // callback.
        sponsoredContainer.setCallback(() -> {
            Fade fade = (Fade) new Fade().addTarget(sponsored);
            TransitionManager.beginDelayedTransition(root, fade);
            sponsored.setVisibility(View.VISIBLE);
        });

        // The constructor that takes a style resource is available from LOLLIPOP_MR1; older
        // devices get the default popup style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            menu = new PopupMenu(menuBtn.getContext(), menuBtn, Gravity.END, 0, R.style.popupmenu);
        } else {
            menu = new PopupMenu(menuBtn.getContext(), menuBtn, Gravity.END);
        }
        menu.getMenuInflater().inflate(R.menu.home, menu.getMenu());
        menu.setOnMenuItemClickListener(this);
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        // Detaching before the superclass destroys the view keeps presenter callbacks off views
        // that are being released.
        presenter().detachView();
        super.onDestroyView(view);
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        // Attaching the presenter starts its watcher and an immediate refresh, which calls back
        // into the display methods below.
        presenter().attachView(this);
        requestWindowStyle(MainActivity.WindowStyle.OPAQUE_PRIMARY);

        if (getArgs() != null) {
            // getArgs can return null, so the id is read only when arguments exist.
            long roosterId = getArgs().getLong(REQUEST_ROOSTER_BY_ID, 0);
            // Used once: the page attaches again on every return from the editor.
            getArgs().remove(REQUEST_ROOSTER_BY_ID);
            if (roosterId != 0) navigateToRooster(roosterId);
        }

        // Runs on every attach, replacing the earlier ad instance and starting a fresh load.
        initAd();
    }

    @OnClick(R.id.add)
    public void add() {
        presenter().add();
    }

    @OnClick(R.id.moreaction)
    public void showAdv() {
        // Does nothing until an ad has loaded.
        if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @OnClick(R.id.menu)
    public void menu() {
        if (menu != null) menu.show();
    }

    @Override
    public void navigateToRooster(Long roosterId) {
        // addNewRooster passes null here, so a new rooster is requested with id 0.
        if (roosterId == null) roosterId = 0L;

        Bundle args = new Bundle();
        args.putLong(EditorPageView.ROOSTER_ID, roosterId);

        // The reveal is anchored on the add button and the root scroll view.
        getRouter().pushController(RouterTransaction.with(new EditorPageView(args)).pushChangeHandler
                (new CircularRevealChangeHandler(add, root, 250L)));
    }

    @Override
    public void showNoRooster() {
        noRooster.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoRooster() {
        noRooster.setVisibility(View.GONE);
    }

    @Override
    public void showGetMoreView(int size, int max, int totalMax) {
        Context context = getApplicationContext();
        // Kept so the failure message in onRewardedVideoAdFailedToLoad can still show the current
        // allowance.
        this.allowed = max;

        // There are three cases: the list is full (size equals totalMax), the allowance has
        // already reached totalMax, or more can still be earned. For example, size 5, max 5 and
        // totalMax 20 falls into the third case. It shows the get-more text with 5, and the button
        // is active or in its loading state depending on whether an ad has loaded.
        if (size == totalMax) {
            getmore.setText(context.getString(R.string.label_max_rooster_reached, totalMax));
            getmoreBtn.setVisibility(View.GONE);
        } else {
            if (max == totalMax) {
                getmore.setText(context.getString(R.string.label_max_rooster_redeemed, totalMax));
                getmoreBtn.setVisibility(View.GONE);
            } else {
                getmore.setText(context.getString(R.string.label_get_more_rooster, max));
                getmoreBtn.setVisibility(View.VISIBLE);

                if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                    getmoreBtn.setText(R.string.label_get_more);
                    getmoreBtn.setTextColor(colorPrimary);
                    getmoreBtn.setEnabled(true);
                } else {
                    getmoreBtn.setText(R.string.label_get_more_loading);
                    getmoreBtn.setTextColor(colorDisabled);
                    getmoreBtn.setEnabled(false);
                }
            }
        }

        // The panel is shown in every branch; only its text and button differ.
        more.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGetMoreView() {
        more.setVisibility(View.GONE);
    }

    @Override
    public void addNewRooster() {
        navigateToRooster(null);
    }

    @Override
    public void addNewError() {
        // Scrolls to the bottom, then shakes the panel after a 1000 ms start offset and focuses it
        // when the shake ends.
        root.fullScroll(ScrollView.FOCUS_DOWN);
        shake.setStartOffset(1000);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                more.requestFocus();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        more.startAnimation(shake);
    }

    /*
     * ===============================================================================================
     * VIDEO ADV
     * ===============================================================================================
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        logger.i("Reward video ready!");
        // Only a visible button is changed; while the panel hides it for a full list or allowance,
        // a finished load shows nothing.
        if (getmoreBtn != null && getmoreBtn.getVisibility() == View.VISIBLE) {
            getmoreBtn.setText(R.string.label_get_more);
            getmoreBtn.setTextColor(colorPrimary);
            getmoreBtn.setEnabled(true);
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
        logger.logAdClick("Reward initiated");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        logger.i("Rewarded video closed!");

        // Closing after a reward grants it. Closing early re-enables the button if another ad is
        // already loaded, or else shows the loading state and requests a new ad. rewarded is not
        // cleared here; startAdvLoadRequest resets it on the next attach.
        if (rewarded) {
            presenter().reward();
        } else if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
            getmoreBtn.setText(R.string.label_get_more);
            getmoreBtn.setTextColor(colorPrimary);
            getmoreBtn.setEnabled(true);
        } else if (mRewardedVideoAd != null) {
            getmoreBtn.setText(R.string.label_get_more_loading);
            getmoreBtn.setTextColor(colorDisabled);
            getmoreBtn.setEnabled(false);
            mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder()
                    .build());
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Reward the user.
        rewarded = true;
        logger.logAdClick("Reward collected");
        logger.i("User rewarded for watching clip!");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Replaces the offer with an error text that still carries the current allowance, and
        // hides the button until showGetMoreView runs again.
        getmore.setText(getActivity().getString(R.string.label_get_more_error, allowed));
        getmoreBtn.setVisibility(View.GONE);
        logger.i("Rewarded video failed to load with status :: " + i);
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    private void initAd() {
        // Use an activity context to get the rewarded video instance.
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        // The listener is set before the load starts, so the load callbacks reach this page.
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        startAdvLoadRequest();
    }

    private void startAdvLoadRequest() {
        // Cleared before every load, so a reward from an earlier ad is not granted again.
        rewarded = false;
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
        logger.i("Rewarded video requesting load.");
    }

    @Override
    protected void onActivityResumed(@NonNull Activity activity) {
        super.onActivityResumed(activity);
        // The ad instance follows the activity lifecycle: resume and pause are forwarded, and the
        // null checks cover callbacks before initAd has run.
        if (mRewardedVideoAd != null) mRewardedVideoAd.resume(activity);
    }

    @Override
    protected void onActivityPaused(@NonNull Activity activity) {
        if (mRewardedVideoAd != null) mRewardedVideoAd.pause(activity);
        super.onActivityPaused(activity);
    }

    @Override
    protected void onActivityStopped(@NonNull Activity activity) {
        // Stopping destroys the instance; the next attach builds a new one through initAd.
        if (mRewardedVideoAd != null) mRewardedVideoAd.destroy(activity);
        super.onActivityStopped(activity);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.faq:
                getRouter().pushController(RouterTransaction.with(new FaqController())
                        .pushChangeHandler(new VerticalChangeHandler())
                        .popChangeHandler(new VerticalChangeHandler()));
                break;

            case R.id.preferences:
                getRouter().pushController(RouterTransaction.with(new PreferenceView())
                        .pushChangeHandler(new CircularRevealChangeHandler((int) menuBtn.getX(), (int)
                                menuBtn.getY()))
                        .popChangeHandler(new VerticalChangeHandler()));
                break;

            case R.id.terms:
                getRouter().pushController(RouterTransaction.with(new TermsController())
                        .pushChangeHandler(new VerticalChangeHandler())
                        .popChangeHandler(new VerticalChangeHandler()));
                break;
        }
        // Unlisted item ids do nothing; each listed item has already pushed its screen.
        return false;
    }
}
