/*
 * Turns a latitude/longitude into a described place with the Android Geocoder. The constructor
 * hands coordinates and locality to Measurement, asks for one address, then fills unit, admin
 * area, country and feature name, each only where still empty. The lookup runs synchronously
 * inside the constructor, so building one blocks until the geocoder answers or fails. An
 * IOException is printed and leaves the fields as they were.
 */
package location.geo;

import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import app.tab.AppContext;
import com.app.main.plugin.api.measurement.Measurement;
import app.util2.ObjectUtils;

import java.io.IOException;
import java.util.List;

/**
 * 将位置（纬度 经度）通过 Geocoder 转换为文字描述
 */
public class GeocodedPlace extends Measurement {

    /** The place's region, country and name as the geocoder gives them; the locality is the unit. */
    public String adminArea;
    public String country;
    public String featureName;


    /**
     * Passes an empty locality, which the emptiness checks below treat as unset, so a geocoded
     * locality can fill unit.
     */
    public GeocodedPlace(double latitude, double longitude) {
        this(latitude,longitude,"");
    }

    public void validateName() throws IOException {
        if(!TextUtils.isEmpty(unit)) return;
    }

    public GeocodedPlace(double latitude, double longitude, String locality) {
        // init states
        super(latitude, longitude, locality);
        // decode the location
        Geocoder geocoder = new Geocoder(AppContext.getContext());
        try {
            final List<Address> adds = geocoder.getFromLocation(latitude, longitude, 1);
            // No address means nothing is filled in beyond what the superclass constructor set.
            if(ObjectUtils.isEmpty(adds)) return;
            Address address = adds.get(0);
            // Each field is written only when empty, so a non-empty locality passed to the
            // constructor wins over the geocoded one.
            if(TextUtils.isEmpty(this.unit)) this.unit = address.getLocality();
            if(TextUtils.isEmpty(this.adminArea)) this.adminArea = address.getAdminArea();
            if(TextUtils.isEmpty(this.country)) this.country = address.getCountryName();
            if(TextUtils.isEmpty(this.featureName)) this.featureName = address.getFeatureName();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
