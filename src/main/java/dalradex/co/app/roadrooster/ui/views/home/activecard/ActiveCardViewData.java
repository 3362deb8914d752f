/*
 * Carries the strings the card shows for one update. Three static factories build it: one for a
 * location fix, one for no fix, and one for no rooster.
 */
package dalradex.co.app.roadrooster.ui.views.home.activecard;

import dalradex.co.app.roadrooster.data.models.Location;
import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.utils.DistanceUtils;

public class ActiveCardViewData {
    /**
     * True unless empty() clears it; handleView checks it before reading the other fields.
     */
    boolean hasRooster = true;
    String speed;
    String distance;
    String address;
    String note;


    public boolean hasRooster() {
        return hasRooster;
    }

    /**
     * The setters return this so the factories can chain them.
     */
    public ActiveCardViewData setHasRooster(boolean hasRooster) {
        this.hasRooster = hasRooster;
        return this;
    }

    public String getSpeed() {
        return speed;
    }

    public ActiveCardViewData setSpeed(String speed) {
        this.speed = speed;
        return this;
    }

    public String getDistance() {
        return distance;
    }

    public ActiveCardViewData setDistance(String distance) {
        this.distance = distance;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public ActiveCardViewData setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getNote() {
        return note;
    }

    public ActiveCardViewData setNote(String note) {
        this.note = note;
        return this;
    }


    /**
     * Distance is formatted in the unit the caller picked. Speed stays null when the fix has none,
     * so the view hides it.
     */
    static ActiveCardViewData withLocation(Rooster rooster, Location location, Float distance, boolean isMetric) {
        return new ActiveCardViewData()
                .setAddress(rooster.getPlaceName())
                .setDistance(isMetric ? DistanceUtils.metric(distance) : DistanceUtils.miles(distance))
                .setSpeed(location.getSpeed() != null ? DistanceUtils.velocity(location.getSpeed(), isMetric) : null)
                .setNote(rooster.getNote());
    }

    /**
     * With no fix, distance and speed are null, so the card shows only the address and note.
     */
    static ActiveCardViewData with(Rooster rooster) {
        return new ActiveCardViewData()
                .setAddress(rooster.getPlaceName())
                .setDistance(null)
                .setSpeed(null)
                .setNote(rooster.getNote());
    }

    static ActiveCardViewData empty() {
        return new ActiveCardViewData().setHasRooster(false);
    }

}
