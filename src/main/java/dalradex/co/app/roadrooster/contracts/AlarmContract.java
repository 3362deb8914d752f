/*
 * Declares the alarm screen's view and presenter, and an AlarmService that starts, mutes and stops
 * an alert. The presenter receives rooster ids through onRoosters and drives the view with name,
 * velocity, remaining, snooze and note updates.
 */
package dalradex.co.app.roadrooster.contracts;

import java.util.List;

public interface AlarmContract {

    interface AlarmView extends BaseContract.BaseView {

        void updateHasMore(int hasMore);

        void updateRoosterName(String roosterName);

        void updateVelocity(float velocity);

        void snoozed();

        void onStopInstruction();

        void onSnoozeInstruction();

        void updateRemaining(int remaining);

        void updateSnooze(int snooze);

        void updateNote(String note);

        void updateUnit(boolean isMetric);

        void done();

        void animate();
    }

    interface AlarmService {
        void mute();

        void start(Config config);

        void stop();

        /**
         * Groups the sound uri, the vibrate flag and the rooster ids passed to one start call; the
         * constructor keeps the given list itself rather than a copy.
         */
        class Config {
            public boolean vibrate;
            public String uri;
            public List<String> ids;

            public Config(final String uri, final boolean vibrate, final List<String> ids) {
                this.uri = uri;
                this.vibrate = vibrate;
                this.ids = ids;
            }
        }
    }

    interface AlarmPresenter extends BaseContract.BasePresenter<AlarmView> {

        void snooze(int period);

        void onRoosters(List<String> ids);

        void startLocationUpdates();
    }
}
