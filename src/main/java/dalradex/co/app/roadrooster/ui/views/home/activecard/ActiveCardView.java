/*
 * A custom layout showing the active-roosters card: the count, the nearest rooster's address,
 * remaining distance, speed, note, a blinking location-signal dot, and two toggles for sound and
 * vibration. Construction inflates the layout, injects the presenter and binds the views.
 * Attaching to and detaching from the window hands the view to the presenter and takes it back,
 * and in between the presenter calls the update methods. Toggle clicks go to the presenter, which
 * writes the preference and echoes the stored value back through updatePreferenceAudio or
 * updatePreferenceVibration.
 */
package dalradex.co.app.roadrooster.ui.views.home.activecard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;

import javax.inject.Inject;

import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.contracts.ActiveRoostersCardContract;
import dalradex.co.app.roadrooster.di.components.DaggerViewComponent;
import dalradex.co.app.roadrooster.utils.U;

public class ActiveCardView extends RelativeLayout implements ActiveRoostersCardContract.ActiveCardView {


    @BindView(R.id.velocity)
    TextView velocity;

    @BindView(R.id.remaining)
    TextView remaining;

    @BindView(R.id.name)
    TextView name;


    @BindView(R.id.count)
    TextView count;


    @BindView(R.id.noinfo)
    TextView noinfo;

    @BindView(R.id.count_label)
    TextView countLabel;


    @BindView(R.id.vibration)
    ToggleButton vibration;


    @BindView(R.id.notification)
    ToggleButton notification;


    @BindView(R.id.meta)
    ViewGroup meta;


    @BindView(R.id.note)
    TextView note;

    @BindView(R.id.note_wrap)
    View noteWrap;

    @BindView(R.id.signal)
    View signal;

    @BindAnim(R.anim.blink)
    Animation blink;


    @Inject
    ActiveRoostersCardContract.ActiveCardPresenter presenter;

    /**
     * All four constructors end in init, so the card is set up the same way however it is created.
     */
    public ActiveCardView(Context context) {
        super(context);
        init();
    }

    public ActiveCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActiveCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ActiveCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        // Inflation comes first because ButterKnife.bind looks up the inflated children. Injection
        // must finish before onAttachedToWindow uses presenter.
        LayoutInflater.from(getContext()).inflate(R.layout.view_active_card, this, true);
        DaggerViewComponent.builder().appComponent(U.appComponent(getContext())).build().inject(this);
        ButterKnife.bind(this);


        // Posted so it runs after layout, when getHitRect returns the toggles' real bounds.
        post(() -> {
            // Converts 8 dp to pixels with the system display metrics, giving 16 px at density 2.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, Resources.getSystem().getDisplayMetrics());
            Rect mRect = new Rect();

            vibration.getHitRect(mRect);
            TouchDelegate vibrationDelegate = new TouchDelegate(expand(mRect, padding), vibration);

            mRect = new Rect();
            notification.getHitRect(mRect);
            // A view holds only one TouchDelegate, so the notification delegate hands on the
            // touches it doesn't take to the vibration delegate; both toggles get a larger area.
            meta.setTouchDelegate(new TouchDelegate(expand(mRect, padding), notification) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    return super.onTouchEvent(event) || vibrationDelegate.onTouchEvent(event);
                }
            });
        });
    }

    /**
     * Grows the rectangle in place by padding on all four sides and returns the same object. A
     * 40x40 rect with padding 16 becomes 72x72.
     */
    private Rect expand(Rect mRect, int padding) {
        mRect.top -= padding;
        mRect.left -= padding;
        mRect.bottom += padding;
        mRect.right += padding;
        return mRect;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is detached before super, while the view is still in the window.
        presenter.detachView();
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.notification)
    public void setNotification() {
        // By the time the click listener runs the toggle has already flipped, so isChecked is the
        // newly chosen state.
        presenter.setPreferenceAudio(notification.isChecked());
    }

    @OnClick(R.id.vibration)
    public void setVibration() {
        presenter.setPreferenceVibration(vibration.isChecked());
    }

    @Override
    public void updateRemainingDistance(String distance) {
        // Null or empty hides the field. Any other value shows it and hides the no-info label,
        // which only onNoRooster brings back.
        if (TextUtils.isEmpty(distance)) {
            remaining.setVisibility(GONE);
        } else {
            remaining.setText(distance);
            remaining.setVisibility(VISIBLE);
            noinfo.setVisibility(GONE);
        }
    }

    @Override
    public void updateSpeed(String speed) {
        if (TextUtils.isEmpty(speed)) {
            velocity.setVisibility(GONE);
        } else {
            velocity.setText(speed);
            velocity.setVisibility(VISIBLE);
            noinfo.setVisibility(GONE);
        }


    }

    @Override
    public void updatePreferenceAudio(boolean status) {
        notification.setChecked(status);
    }

    @Override
    public void updatePreferenceVibration(boolean status) {
        vibration.setChecked(status);
    }

    @Override
    public void updateActiveCount(int count) {
        // The count is padded to at least two digits, so 3 shows as 03 and 12 as 12. The plural
        // label uses the same count.
        this.count.setText(String.format(Locale.ENGLISH, "%02d", count));
        this.countLabel.setText(getContext().getResources().getQuantityString(R.plurals.label_roosters_active, count));
    }

    @Override
    public void updateNearestRoosterAddress(String address) {
        name.setText(address);
    }

    @Override
    public void updateNote(String note) {
        if (TextUtils.isEmpty(note)) {
            noteWrap.setVisibility(GONE);
        } else {
            this.note.setText(note);
            noteWrap.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onNoRooster() {
        // Passing null to the three updaters hides distance, speed and note; the no-info label and
        // hint text then take their place.
        updateActiveCount(0);
        updateRemainingDistance(null);
        updateSpeed(null);
        updateNote(null);
        noinfo.setVisibility(VISIBLE);
        name.setText(getContext().getResources().getString(R.string.label_no_active_rooster_hint));
    }

    @Override
    public void onLocationSignal(boolean status) {
        // Posted so the presenter can call this from any thread. Each true signal restarts the
        // blink, and false uses INVISIBLE so the dot keeps its space in the layout.
        post(() -> {
            if (status) {
                if (signal.getVisibility() != VISIBLE) {
                    signal.setVisibility(VISIBLE);
                }
                signal.startAnimation(blink);
            } else {
                signal.setVisibility(INVISIBLE);
            }
        });

    }
}
