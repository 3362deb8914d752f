/*
 * Checks the preference and rooster repositories taken from the app graph, reading each Rx result
 * with blockingGet. The preference test covers defaults, the locale-dependent metric default and
 * that each setter emits what it stored. The rooster tests cover which statuses count as active,
 * enabling and disabling by id, lookups by id lists, the watcher's emissions and reading data back
 * after Realm is initialised again. Rooster results are compared through ids(), which sorts them,
 * so the order the repo returns does not matter.
 */
package dalradex.co.app.roadrooster.data;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import dalradex.co.app.roadrooster.AppHost;
import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.data.models.Rooster.Status;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepoImpl;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepoImpl;
import io.reactivex.observers.TestObserver;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RepoTest extends AppHost {

    @Test
    public void preferencesHaveDefaultsAndReadBackWrites() {
        PreferenceRepo prefs = graph().preferenceRepo();
        assertTrue(prefs.isNotificationEnabled().blockingGet());
        assertTrue(prefs.isVibrationEnabled().blockingGet());
        // The ring tone default is the empty string, not null.
        assertEquals("", prefs.getRingToneUri().blockingGet());
        assertEquals(5, (int) prefs.getMaxAllowedQuantity().blockingGet());
        // The JVM default locale is saved so the finally block can restore it; otherwise later
        // tests would keep running under the UK locale.
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            // A new PreferenceRepoImpl is built after each locale change, so the checked default
            // follows the locale set just before it: US gives non-metric, UK gives metric.
            assertFalse(new PreferenceRepoImpl(app).isMetric().blockingGet());
            Locale.setDefault(Locale.UK);
            assertTrue(new PreferenceRepoImpl(app).isMetric().blockingGet());
        } finally {
            Locale.setDefault(locale);
        }

        // Each setter emits the value it stored, so the write's result and the following read must
        // agree.
        assertFalse(prefs.setNotification(false).blockingGet());
        assertFalse(prefs.isNotificationEnabled().blockingGet());
        assertFalse(prefs.setVibration(false).blockingGet());
        assertFalse(prefs.isVibrationEnabled().blockingGet());
        // Writing the opposite of the current value makes sure the write really changes the
        // setting, whatever the default was.
        boolean metric = !prefs.isMetric().blockingGet();
        assertEquals(metric, prefs.setMetric(metric).blockingGet());
        assertEquals(metric, prefs.isMetric().blockingGet());
        assertEquals("content://tone/7", prefs.setRingToneUri("content://tone/7").blockingGet());
        assertEquals("content://tone/7", prefs.getRingToneUri().blockingGet());
        // A null ring tone is stored and read back as "", the same as the default.
        assertEquals("", prefs.setRingToneUri(null).blockingGet());
        assertEquals("", prefs.getRingToneUri().blockingGet());
        // setMaxAllowedRooster and getMaxAllowedQuantity reach the same setting: writing 6 reads
        // back 6 instead of the default 5.
        assertEquals(6, (int) prefs.setMaxAllowedRooster(6).blockingGet());
        assertEquals(6, (int) prefs.getMaxAllowedQuantity().blockingGet());
    }

    @Test
    public void roosterStatusRules() {
        RoosterRepo repo = graph().roosterRepo();
        // ENABLED and ACKNOWLEDGED roosters count as active and DISABLED ones do not, so the
        // active ids are 1, 2 and 3.
        store(1, "a", 1, 1, 500, Status.ENABLED);
        store(2, "b", 2, 2, 500, Status.ACKNOWLEDGED);
        store(3, "c", 3, 3, 500, Status.ENABLED);
        store(4, "d", 4, 4, 500, Status.DISABLED);
        assertEquals(Arrays.asList(1L, 2L, 3L), ids(repo.getActive().blockingGet()));

        assertTrue(repo.disableByID(Arrays.asList("1", "3")).blockingGet());
        assertEquals(Arrays.asList(2L), ids(repo.getActive().blockingGet()));
        assertEquals(Status.ACKNOWLEDGED, repo.getByID(2).blockingGet().get().getStatus());

        // Single-id enable and disable emit an Optional of the updated rooster; an unknown id such
        // as 99 gives an empty Optional, not an error.
        assertEquals(Status.ENABLED, repo.enableByID(4).blockingGet().get().getStatus());
        assertEquals(Status.DISABLED, repo.disableByID(2).blockingGet().get().getStatus());
        assertEquals(Arrays.asList(4L), ids(repo.getActive().blockingGet()));
        assertFalse(repo.enableByID(99).blockingGet().isPresent());

        // Unknown ids such as "99" are skipped. The ids 4 and 1 are sorted by ids(), giving [1,
        // 4].
        assertEquals(Arrays.asList(1L, 4L), ids(repo.getByID(Arrays.asList("4", "1", "99")).blockingGet()));
        assertTrue(repo.getByID(new ArrayList<>()).blockingGet().isEmpty());
        assertFalse(repo.disableByID(new ArrayList<>()).blockingGet());
        // A non-numeric id fails the whole lookup with RoosterRepoException wrapping the
        // NumberFormatException, unlike an unknown numeric id, which is skipped.
        repo.getByID(Arrays.asList("1", "x")).test().assertError(e ->
                e instanceof RoosterRepoImpl.RoosterRepoException && e.getCause() instanceof NumberFormatException);
    }

    @Test
    public void removeAndWritesNotifyAndDataSurvivesRestart() {
        RoosterRepo repo = graph().roosterRepo();
        // The watcher subscribes before any write so every emission is recorded.
        TestObserver<Boolean> watcher = repo.watcher().test();
        store(1, "a", 1, 1, 500, Status.ENABLED);
        store(2, "b", 2, 2, 500, Status.ENABLED);
        repo.disableByID(1).blockingGet();
        assertTrue(repo.remove(2).blockingGet());
        // Exactly four values arrive in this order, and only the last one, after the remove, is
        // true.
        watcher.assertValues(false, false, false, true);

        // After Realm is initialised again, the same repo still returns rooster 1 with its name
        // and DISABLED status, and removed rooster 2 stays gone.
        Realm.init(app);
        List<Rooster> kept = repo.get().blockingGet();
        assertEquals(Arrays.asList(1L), ids(kept));
        assertEquals("a", kept.get(0).getPlaceName());
        assertEquals(Status.DISABLED, kept.get(0).getStatus());
    }

    /**
     * Collects the ids and sorts them in natural order (a null comparator), so comparisons ignore
     * the order the repo used.
     */
    private static List<Long> ids(List<Rooster> roosters) {
        List<Long> ids = new ArrayList<>();
        for (Rooster r : roosters) ids.add(r.getId());
        ids.sort(null);
        return ids;
    }
}
