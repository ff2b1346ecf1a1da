package app.core.base.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The app's global resource config from the server: the security apps' package names and how
 * often, and for what share of users, contacts are uploaded.
 */
public class GlobalResourceConfig {
    @SerializedName("securityAppPackageNames")
    public List<String> securityAppPackageNames;

    /** Milliseconds between two uploads of the contacts. */
    @SerializedName("uploadContactsInterval")
    public long uploadContactsInterval;

    /** The share of users (0 to 1) whose contacts are uploaded. */
    @SerializedName("uploadContactsPercentage")
    public float uploadContactsPercentage;
}
