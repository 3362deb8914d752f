package dalradex.co.app.roadrooster.data.models;

/**
 * A place found by search, link or map: its identifier, display name, address and location.
 */
public class Place {
    private String identifier;
    private String name;
    private String blockAddress;
    private Location location;

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Setters return this, so a Place can be built in one chained expression.
     */
    public Place setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public String getName() {
        return name;
    }

    public Place setName(String name) {
        this.name = name;
        return this;
    }

    public String getBlockAddress() {
        return blockAddress;
    }

    public Place setBlockAddress(String blockAddress) {
        this.blockAddress = blockAddress;
        return this;
    }

    public Location getLocation() {
        return location;
    }

    public Place setLocation(Location location) {
        this.location = location;
        return this;
    }

    /**
     * Valid when it has a location that validates.
     */
    public boolean validate() {
        // Name, address and identifier are not checked; a Place without a location is never valid.
        return location != null && location.validate();
    }
}
