/*
 * A rooster record stored by Realm and mapped to JSON by Gson through the Fields key names. It
 * holds the id, place name, coordinates, range, note and status. Status is stored as the enum
 * constant's name and parsed back on read. A missing status reads as DISABLED and a zero range
 * reads as DEFAULT_PERIMETER_RANGE. Each new instance takes the current time in milliseconds as
 * its primary key, unless setId replaces it.
 */
package dalradex.co.app.roadrooster.data.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Rooster extends RealmObject {

    @PrimaryKey
    @SerializedName(Fields.ID)
    private long id;

    /**
     * Kept as a String so Realm can store it; getStatus and setStatus convert between it and the
     * Status enum.
     */
    @SerializedName(Fields.STATUS)
    private String status;

    @SerializedName(Fields.PLACE_NAME)
    private String placeName;

    @SerializedName(Fields.LATITUDE)
    private double latitude;

    @SerializedName(Fields.LONGITUDE)
    private double longitude;

    @SerializedName(Fields.RANGE)
    private int range;

    @SerializedName(Fields.NOTE)
    private String note;

    public long getId() {
        return this.id;
    }

    public Rooster setId(long id) {
        this.id = id;
        return this;
    }

    public String getPlaceName() {
        return this.placeName;
    }

    public Rooster setPlaceName(String placeName) {
        this.placeName = placeName;
        return this;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public Rooster setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public Rooster setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public static final int DEFAULT_PERIMETER_RANGE = 1600;

    public int getRange() {
        // An unset int field is 0, and 0 maps to 1600; for example, a stored range of 0 returns
        // 1600, while 500 returns 500.
        return this.range == 0 ? DEFAULT_PERIMETER_RANGE : this.range;
    }

    public Rooster setRange(int range) {
        this.range = range;
        return this;
    }

    public String getNote() {
        return this.note;
    }

    public Rooster setNote(String note) {
        this.note = note;
        return this;
    }

    public Status getStatus() {
        // Status.valueOf throws IllegalArgumentException when the stored string matches no Status
        // constant.
        return this.status == null ? Status.DISABLED : Status.valueOf(this.status);
    }

    public Rooster setStatus(Status status) {
        // Calling toString on a null Status throws NullPointerException, so this setter cannot
        // clear the status.
        this.status = status.toString();
        return this;
    }

    public enum Status {
        ENABLED,
        ACKNOWLEDGED,
        DISABLED
    }

    public Rooster() {
        // Two roosters built in the same millisecond get the same primary key unless setId changes
        // one of them.
        this.id = System.currentTimeMillis();
    }


    public static final class Fields {
        public static final String ID = "id";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String PLACE_NAME = "place_name";
        public static final String STATUS = "status";
        public static final String RANGE = "range";
        public static final String NOTE = "note";
    }
}
