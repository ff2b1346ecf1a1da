/*
 * Wraps the HTTPS host list parsed from the ssl_list section, with value equality over that one
 * list so it can take part in IdcConfig's equals and hashCode.
 */
package app.net.config;

import app.util2.HashBuilder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SslHostUrls {
    @SerializedName("https")
    public List<String> mHttpsUrls = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof SslHostUrls)) {
            return false;
        }
        SslHostUrls that = (SslHostUrls) o;
        return Objects.equals(mHttpsUrls, that.mHttpsUrls);
    }

    @Override
    public int hashCode() {
        HashBuilder builder = HashBuilder.create();
        builder.addObject(mHttpsUrls);
        return builder.toHashCode();
    }
}
