/*
 * Gson model for the resolver reply, holding a status code, a message and an optional place with
 * coordinates and a name.
 */
package dalradex.co.app.roadrooster.net.models;

import com.google.gson.annotations.SerializedName;

public class ServerResponse {
    public class Place {
        @SerializedName("lat")
        public Double lat;
        @SerializedName("lng")
        public Double lng;
        @SerializedName("name")
        public String name;
        @SerializedName("hasName")
        public boolean hasName;

        /**
         * Returns null whenever hasName is false, even if name holds text.
         */
        public String getName() {
            return hasName ? name : null;
        }
    }

    @SerializedName("place")
    public Place place;

    @SerializedName("status")
    public int status;

    @SerializedName("msg")
    public String msg;
}
