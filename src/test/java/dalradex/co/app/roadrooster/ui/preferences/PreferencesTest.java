/*
 * Tests the preferences screen reached from the home menu. Sound and vibration start on, and the
 * unit toggle flips the stored unit setting whatever it was. A picked ringtone is stored only when
 * the picker returns OK, and the contact item sends mail through a chooser. The screen is then
 * closed and reopened to check that each shown value comes back from storage.
 */
package dalradex.co.app.roadrooster.ui.preferences;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.ToggleButton;

import org.junit.Test;

import dalradex.co.app.roadrooster.AppHost;
import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.ui.MainActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PreferencesTest extends AppHost {

    @Test
    public void preferencesAreStoredAndShown() {
        PreferenceRepo prefs = graph().preferenceRepo();
        // The starting unit is read first, because the test flips it and must pass whichever unit
        // is the default.
        boolean metric = prefs.isMetric().blockingGet();
        MainActivity activity = launch();
        menuItem(activity, R.id.preferences);
        // Values are loaded asynchronously, so the test waits until the unit description has text.
        waitUntil(() -> find(activity, R.id.sound) != null && text(activity, R.id.unitMeta).length() > 0);
        assertTrue(((ToggleButton) find(activity, R.id.sound)).isChecked());
        assertTrue(((ToggleButton) find(activity, R.id.vibration)).isChecked());
        assertEquals("Default alarm sound", text(activity, R.id.ringtoneMeta));
        assertEquals("Write to support@app.example", text(activity, R.id.supportMeta));

        click(find(activity, R.id.sound));
        click(find(activity, R.id.vibration));
        click(find(activity, R.id.unit));
        waitUntil(() -> !prefs.isNotificationEnabled().blockingGet() && !prefs.isVibrationEnabled().blockingGet()
                && prefs.isMetric().blockingGet() != metric);
        // When the units were metric, the flip must describe miles, and the other way round.
        assertTrue(text(activity, R.id.unitMeta).startsWith(metric ? "Miles." : "Meters"));

        Intent picked = new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI,
                Uri.parse("content://media/internal/audio/media/42"));
        click(find(activity, R.id.ringtone));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // A canceled picker still carries a URI here, and that URI must not be stored or shown.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, picked);
        idle();
        assertEquals("Default alarm sound", text(activity, R.id.ringtoneMeta));
        click(find(activity, R.id.ringtone));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, picked);
        // Only an OK result stores the picked URI as its string.
        waitUntil(() -> prefs.getRingToneUri().blockingGet().equals("content://media/internal/audio/media/42"));
        assertEquals("Playing 42", text(activity, R.id.ringtoneMeta));

        click(find(activity, R.id.contact));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        click(find(activity, R.id.back));
        // Back closes the preferences screen and the home add button returns.
        waitUntil(() -> find(activity, R.id.sound) == null && shown(find(activity, R.id.add)));

        // Opened again, the screen shows what was stored.
        menuItem(activity, R.id.preferences);
        waitUntil(() -> find(activity, R.id.sound) != null && text(activity, R.id.ringtoneMeta).length() > 0);
        assertFalse(((ToggleButton) find(activity, R.id.sound)).isChecked());
        assertFalse(((ToggleButton) find(activity, R.id.vibration)).isChecked());
        assertTrue(text(activity, R.id.unitMeta).startsWith(metric ? "Miles." : "Meters"));
        assertEquals("Playing 42", text(activity, R.id.ringtoneMeta));
    }
}
