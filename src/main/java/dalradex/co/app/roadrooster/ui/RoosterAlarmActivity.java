/*
 * Displays the alarm as a passive view driven by an AlarmContract presenter. The presenter
 * receives the string list from the RoosterAlarmService extra and calls back the update methods,
 * done, snoozed and animate. User actions travel the other way: an upward fling or a snooze tap
 * broadcasts the service's stop action, then either closes the screen or asks the presenter to
 * snooze. Distances are formatted in metric or miles by the unit the presenter last set.
 */
package dalradex.co.app.roadrooster.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindAnim;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.robinhood.ticker.TickerView;

import javax.inject.Inject;

import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.contracts.AlarmContract;
import dalradex.co.app.roadrooster.di.components.DaggerViewComponent;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.services.RoosterAlarmService;
import dalradex.co.app.roadrooster.utils.DistanceUtils;
import dalradex.co.app.roadrooster.utils.U;

/**
 * The full-screen alarm, shown over the lock screen: the nearest fired rooster, the distance
 * left, notes and a snooze offer. A fling up stops the alarm; a tap on the offer snoozes it.
 */
public class RoosterAlarmActivity extends Activity implements AlarmContract.AlarmView {

    @BindView(R.id.distance) TickerView distance;
    @BindView(R.id.unit) TextView unit;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.more) TextView more;
    @BindView(R.id.note) TextView note;
    @BindView(R.id.arrow) ImageView arrow;
    @BindView(R.id.snooze) TextView snooze;
    @BindView(R.id.velocity_icon) ImageView velocityIcon;
    @BindAnim(R.anim.arrow_up) Animation arrowAnimation;
    @BindDrawable(R.drawable.bg_toast) Drawable bgToast;

    @Inject Logger logger;
    @Inject AlarmContract.AlarmPresenter presenter;

    /**
     * Set by updateUnit. It defaults to false, so distances print in miles until the presenter
     * says otherwise.
     */
    private boolean isMetric;
    /**
     * The last distance offered by updateSnooze, sent back to the presenter when the user snoozes.
     */
    private int snoozeOffer;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the alarm appear on a locked device, wake the screen and keep it lit while shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_alarm);
        // Must run before attachView below, which needs the injected presenter.
        DaggerViewComponent.builder().appComponent(U.appComponent(this)).build().inject(this);
        // Views are bound before attachView, so that presenter callbacks made right away find
        // them.
        ButterKnife.bind(this);

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a fling that is mostly upward counts, and velocityY is negative when moving
                // up. So (vx 200, vy -900) stops the alarm, while (vx -900, vy -200) is ignored.
                if (velocityY < 0 && Math.abs(velocityY) > Math.abs(velocityX)) {
                    onStopInstruction();
                    return true;
                }
                return false;
            }
        });
        snooze.setOnClickListener(view -> onSnoozeInstruction());

        presenter.attachView(this);
        presenter.onRoosters(getIntent().getStringArrayListExtra(RoosterAlarmService.ROOSTER_LIST));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Called when this activity is reused for a new intent; the new list goes to the presenter
        // that is already attached.
        presenter.onRoosters(intent.getStringArrayListExtra(RoosterAlarmService.ROOSTER_LIST));
    }

    @Override
    protected void onDestroy() {
        // Detaches before the superclass tears down, so the presenter stops calling views that are
        // going away.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch also feeds the detector while normal dispatch still runs, so child views
        // such as the snooze text still get their clicks.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void updateHasMore(int hasMore) {
        // For hasMore 2 the label is shown with 2 formatted into it. At 0 or below it is hidden,
        // though its text is still set.
        more.setVisibility(hasMore > 0 ? View.VISIBLE : View.GONE);
        more.setText(getString(R.string.label_alarm_more, hasMore));
    }

    @Override
    public void updateRoosterName(String roosterName) {
        name.setText(roosterName);
    }

    @Override
    public void updateVelocity(float velocity) {
        // Shows the icon only for a positive velocity. INVISIBLE keeps its space, so the layout
        // does not shift.
        velocityIcon.setVisibility(velocity > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void snoozed() {
        // A custom toast view lets the message use the app's own background drawable.
        TextView text = new TextView(this);
        text.setBackground(bgToast);
        text.setText(R.string.label_alarm_snoozed);
        Toast toast = new Toast(this);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onStopInstruction() {
        sendBroadcast(new Intent(RoosterAlarmService.ActionListener.ACTION_STOP));
        finish();
    }

    @Override
    public void onSnoozeInstruction() {
        // Sends the same stop broadcast as a fling, but the screen stays open. The presenter is
        // asked to snooze for snoozeOffer, the figure last set by updateSnooze.
        sendBroadcast(new Intent(RoosterAlarmService.ActionListener.ACTION_STOP));
        presenter.snooze(snoozeOffer);
    }

    /**
     * Shows metres as the same figure and unit the rest of the app prints, split between the
     * ticker and the unit label.
     */
    @Override
    public void updateRemaining(int remaining) {
        // Relies on DistanceUtils putting one space between figure and unit: text "A B" puts A in
        // the ticker and B in the label. Text without a space makes figure[1] throw.
        String[] figure = format(remaining).split(" ");
        distance.setText(figure[0]);
        unit.setText(figure[1]);
    }

    @Override
    public void updateSnooze(int snooze) {
        // Stored for onSnoozeInstruction; a zero or negative offer hides the control.
        snoozeOffer = snooze;
        this.snooze.setVisibility(snooze > 0 ? View.VISIBLE : View.GONE);
        this.snooze.setText(getString(R.string.label_alarm_snooze, format(snooze)));
    }

    @Override
    public void updateNote(String note) {
        // A null or empty note hides the line.
        this.note.setVisibility(TextUtils.isEmpty(note) ? View.GONE : View.VISIBLE);
        this.note.setText(note);
    }

    @Override
    public void updateUnit(boolean isMetric) {
        // Only affects text formatted after this call; figures already shown keep their old unit.
        this.isMetric = isMetric;
    }

    @Override
    public void done() {
        finish();
    }

    @Override
    public void animate() {
        arrow.startAnimation(arrowAnimation);
    }

    private String format(int meters) {
        // Both formats take whole metres; isMetric picks which one is used.
        return isMetric ? DistanceUtils.metric(meters) : DistanceUtils.miles(meters);
    }
}
