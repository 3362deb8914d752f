/*
 * Controller for the settings screen. After inflation it binds views and wires the sound and
 * vibration toggles to presenter writes. On attach it asks the presenter to load settings, which
 * come back through init. It keeps local copies of unit, ringtone and support email so click
 * handlers can change and display them without reloading. Clicks toggle units, open the system
 * ringtone picker, start an email chooser to support, or pop the controller.
 */
package dalradex.co.app.roadrooster.ui.views.preferences;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ShareCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.contracts.PreferencesContract;
import dalradex.co.app.roadrooster.di.components.ControllerComponent;
import dalradex.co.app.roadrooster.ui.MainActivity;
import dalradex.co.app.roadrooster.ui.views.BaseController;

public class PreferenceView extends BaseController<PreferencesContract.PreferencePresenter> implements
        PreferencesContract.PreferenceView {

    /**
     * Tags the picker request so onActivityResult can recognise its reply.
     */
    private static final int RINGTONE_PICKER_REQUESTCODE = 33;

    @BindView(R.id.sound)
    ToggleButton sound;
    @BindView(R.id.vibration)
    ToggleButton vibration;
    @BindView(R.id.unitLabel)
    TextView unitLabel;
    @BindView(R.id.unitMeta)
    TextView unitMeta;
    @BindView(R.id.ringtoneMeta)
    TextView ringtoneMeta;
    @BindView(R.id.supportMeta)
    TextView supportMeta;

    /**
     * Local mirrors of stored settings; isMetric is false until init runs.
     */
    private boolean isMetric;
    private String ringtoneUri;
    private String supportEmail;

    @Override
    protected View inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.controller_preferences, container, false);
    }

    @Override
    protected void inject(ControllerComponent component) {
        component.inject(this);
    }

    @Override
    protected void postInflate(View view) {
        ButterKnife.bind(this, view);
        requestWindowStyle(MainActivity.WindowStyle.OPAQUE_PRIMARY);
        // setChecked fires these listeners when the value changes, so init's setChecked calls
        // write the loaded values back through the presenter whenever they differ from the
        // layout's initial state.
        sound.setOnCheckedChangeListener((buttonView, isChecked) -> presenter().updateNotification(isChecked));
        vibration.setOnCheckedChangeListener((buttonView, isChecked) -> presenter().updateVibration(isChecked));
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        // The presenter is attached after super.onAttach and detached before super.onDetach, so it
        // only talks to the view while the view is attached.
        presenter().attachView(this);
    }

    @Override
    protected void onDetach(@NonNull View view) {
        presenter().detachView();
        super.onDetach(view);
    }

    @Override
    public void init(boolean notification, boolean vibration, boolean metric, String ringtone, String
            support) {
        sound.setChecked(notification);
        this.vibration.setChecked(vibration);
        isMetric = metric;
        ringtoneUri = ringtone;
        supportEmail = support;
        // All three labels are refreshed after the fields are assigned, because the update methods
        // read those fields.
        updateUnit();
        updateRingtone();
        updateSupport();
    }

    @OnClick(R.id.back)
    public void back() {
        getRouter().popCurrentController();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code and leaves the ringtone unchanged.
        if (requestCode == RINGTONE_PICKER_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Get the Uri of the picked ringtone
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                // A missing uri, for example when nothing was chosen, also leaves the stored and
                // displayed ringtone as they were.
                if (uri != null && presenter() != null) {
                    ringtoneUri = uri.toString();
                    presenter().updateRingtone(ringtoneUri);
                    updateRingtone();
                }
            }
        }
    }

    @OnClick(R.id.unit)
    public void toggleUnit() {
        // Flips the local value first so the presenter saves, and the label shows, the new unit.
        isMetric = !isMetric;
        presenter().updateMetric(isMetric);
        updateUnit();
    }

    @OnClick(R.id.ringtone)
    public void setRingtone() {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        // Asks for alarm sounds, hides the silent option and offers the system default.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Rooster ringtone");
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        startActivityForResult(intent, RINGTONE_PICKER_REQUESTCODE);
    }

    @Override
    public boolean handleBack() {
        // Returning true tells the caller that back was handled here.
        back();
        return true;
    }

    @OnClick(R.id.contact)
    public void contact() {
        // Does nothing until init has supplied a non-empty email or while no activity is attached.
        if (getActivity() == null || TextUtils.isEmpty(supportEmail)) {
            return;
        }

        // The message/rfc822 type limits the chooser to apps that handle email.
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("message/rfc822")
                .addEmailTo(supportEmail)
                .setSubject("Road Rooster")
                .setChooserTitle("Choose a Email client")
                .startChooser();


    }

    private void updateSupport() {
        supportMeta.setText(supportMeta.getResources().getString(R.string.pref_label_meta_support, supportEmail));
    }

    private void updateRingtone() {
        // An empty or null uri shows the default-ringtone label.
        if (TextUtils.isEmpty(ringtoneUri)) {
            ringtoneMeta.setText(R.string.pref_label_meta_ringtone_default);
            return;
        }
        String ringtone = "a custom ringtone";
        int index = ringtoneUri.lastIndexOf('/');
        if (index != -1) {
            ringtone = ringtoneUri.substring(index + 1);
        }
        ringtoneMeta.setText(ringtoneMeta.getResources().getString(R.string.pref_label_meta_ringtone_set, ringtone));
    }

    private void updateUnit() {
        String head = isMetric ? unitLabel.getResources().getString(R.string
                .pref_label_head_unit_meter) : unitLabel.getResources()
                .getString(R.string
                        .pref_label_head_unit_miles);
        // The one-argument fromHtml is used below API 24 because the flags version only exists
        // from Android N.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            unitLabel.setText(Html.fromHtml(head));
        } else {
            unitLabel.setText(Html.fromHtml(head, Html.FROM_HTML_MODE_LEGACY));
        }
        unitMeta.setText(isMetric ? R.string.pref_label_meta_unit_metric : R
                .string.pref_label_meta_unit_imperial);
    }
}
