/*
 * Gson-mapped record of one action, each field bound to the JSON key named in its annotation.
 * Fields that are never set serialize as null strings, false or 0.
 */
package app.stat.model.event;

import com.google.gson.annotations.SerializedName;

public class ActionEvent {
    @SerializedName("step")
    public String step;
    @SerializedName("source")
    public String source;
    @SerializedName("actionType")
    public String actionType;
    @SerializedName("id")
    public String id;
    @SerializedName("status")
    public String status;
    @SerializedName("platform")
    public String platform;
    @SerializedName("extraMessage")
    public String extraMessage;
    @SerializedName("stepBack")
    public boolean stepBack;
    @SerializedName("stayTime")
    public int stayTime;
}
