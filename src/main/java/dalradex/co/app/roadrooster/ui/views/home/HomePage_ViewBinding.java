/*
 * Wires a HomePage to its inflated layout. The constructor looks up each required view by id
 * inside source and stores it on the target's package-visible fields. It then attaches click
 * listeners that call the target's showAdv, add and menu methods, and loads an animation and two
 * colors from the source's context. unbind undoes this by clearing the target's view fields and
 * the three listeners, and it may be called only once. The binding keeps the target and the three
 * clicked views so that unbind can reach them.
 */
package dalradex.co.app.roadrooster.ui.views.home;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.ui.views.home.activelist.RoosterList;
import dalradex.co.app.roadrooster.ui.views.home.sponsored.FbAdvertisementContainer;

public class HomePage_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private HomePage target;

    /**
     * The clicked views are kept here so unbind can remove their listeners after the target's own
     * fields are cleared.
     */
    private View moreActionView;
    private View addActionView;
    private View menuActionView;

    @UiThread
    public HomePage_ViewBinding(HomePage target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source; the typed lookups also throw if the
        // view is not of the given class. The quoted text only labels that error.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ScrollView.class);
        target.sponsored = Utils.findRequiredView(source, R.id.sponsor, "field 'sponsored'");
        target.sponsoredContainer = Utils.findRequiredViewAsType(source, R.id.sponsor_container, "field 'sponsoredContainer'", FbAdvertisementContainer.class);
        target.noRooster = Utils.findRequiredView(source, R.id.noRooster, "field 'noRooster'");
        target.roosterList = Utils.findRequiredViewAsType(source, R.id.roosterList, "field 'roosterList'", RoosterList.class);
        target.more = Utils.findRequiredView(source, R.id.more, "field 'more'");
        target.getmore = Utils.findRequiredViewAsType(source, R.id.moretxt, "field 'getmore'", TextView.class);

        // One view is both the getmoreBtn field and the showAdv click target, so it is found once
        // and then cast to TextView.
        View view = Utils.findRequiredView(source, R.id.moreaction, "field 'getmoreBtn' and method 'showAdv'");
        target.getmoreBtn = Utils.castView(view, R.id.moreaction, "field 'getmoreBtn'", TextView.class);

        moreActionView = view;
        // The debouncing listener suppresses repeated clicks in quick succession, so a double tap
        // doesn't run showAdv twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showAdv();
            }
        });

        view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'add'");
        target.add = view;

        addActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.add();
            }
        });

        view = Utils.findRequiredView(source, R.id.menu, "field 'menuBtn' and method 'menu'");
        target.menuBtn = view;

        menuActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menu();
            }
        });

        // The animation and both colors come from the source view's context and are read once,
        // here at bind time.
        Context ctx = source.getContext();
        target.shake = AnimationUtils.loadAnimation(ctx, R.anim.shake);
        target.colorPrimary = ContextCompat.getColor(ctx, R.color.colorPrimary);
        target.colorDisabled = ContextCompat.getColor(ctx, R.color.font_adv_light);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomePage target = this.target;
        // A second unbind finds target null and throws here, before touching the already-cleared
        // fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.root = null;
        target.sponsored = null;
        target.sponsoredContainer = null;
        target.noRooster = null;
        target.roosterList = null;
        target.more = null;
        target.getmore = null;
        target.getmoreBtn = null;
        target.add = null;
        target.menuBtn = null;
        // Each anonymous listener captures the target, so removing them leaves the views no longer
        // referring to it.
        moreActionView.setOnClickListener(null);
        moreActionView = null;
        addActionView.setOnClickListener(null);
        addActionView = null;
        menuActionView.setOnClickListener(null);
        menuActionView = null;

    }
}
