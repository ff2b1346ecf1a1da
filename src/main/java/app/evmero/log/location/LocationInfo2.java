package app.evmero.log.location;

/**
 * Where the device is, as the log's location package reports it. Every field may be unset.
 */
public class LocationInfo2 {
    public String country;
    public String province;
    public String city;
    public String county;
    public String street;
    public double latitude;
    public double longitude;
}
