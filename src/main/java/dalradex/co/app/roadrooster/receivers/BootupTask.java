/*
 * Broadcast receiver that, on the standard boot action or the quick-boot power-on action, loads
 * the active roosters and passes them to the geofence provider's refresh.
 */
package dalradex.co.app.roadrooster.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import javax.inject.Inject;

import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.data.providers.GeofenceProvider;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.utils.U;

public class BootupTask extends BroadcastReceiver {

    @Inject
    RoosterRepo roosterRepo;

    @Inject
    GeofenceProvider geofenceProvider;

    @Inject
    Logger logger;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action) ||
                "android.intent.action.QUICKBOOT_POWERON".equals(action)) {
            // Injection runs only inside the boot branch, so for any other action the injected
            // fields stay null.
            U.appComponent(context).inject(this);

            // blockingGet holds the receiver's thread until the query ends, and rethrows if the
            // query fails.
            List<Rooster> roosters = roosterRepo.getActive().blockingGet();
            logger.i("Device booted. Scheduled: " + (roosters == null ? 0 : roosters.size()));

            // Refresh is skipped when the list is null or empty, though the count is still logged
            // as 0.
            if (roosters != null && roosters.size() > 0) {
                geofenceProvider.refresh(roosters);
            }
        }
    }
}
