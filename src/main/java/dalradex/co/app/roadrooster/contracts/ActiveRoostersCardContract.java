/*
 * Pairs a view and presenter for the active-roosters card. The presenter pushes the nearest
 * address, note, active count, speed, remaining distance, location-signal state and audio and
 * vibration preferences to the view, and receives audio and vibration preference changes from it.
 */
package dalradex.co.app.roadrooster.contracts;

public class ActiveRoostersCardContract {

    public interface ActiveCardView extends BaseContract.BaseView {

        void updateNearestRoosterAddress(String address);

        void updateNote(String note);

        void updateActiveCount(int count);

        void updatePreferenceVibration(boolean enabled);

        void updatePreferenceAudio(boolean enabled);

        void onLocationSignal(boolean available);

        void updateSpeed(String speed);

        void onNoRooster();

        void updateRemainingDistance(String remainingDistance);
    }

    public interface ActiveCardPresenter extends BaseContract.BasePresenter<ActiveCardView> {

        void setPreferenceAudio(boolean enabled);

        void setPreferenceVibration(boolean enabled);
    }
}
