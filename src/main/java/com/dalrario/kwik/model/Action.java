/*
 * Parcelable, Gson-mapped action made of a type, a url and an echo string. Two actions are equal
 * when all three match, with a null string matching null, and hashCode mixes the same three fields
 * so equal actions hash alike. Parceling writes type, url and echo in that order, and the Parcel
 * constructor reads them back in the same order.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Action implements Parcelable {

    @SerializedName("actionType")
    public ActionType type;

    @SerializedName("url")
    public String url;

    @SerializedName("echo")
    public String echo;

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == this) {
            result = true;
        } else if (Action.class.isInstance(obj)) {
            Action target = (Action) obj;
            result = TextUtils.equals(target.echo, this.echo)
                    && TextUtils.equals(target.url, this.url)
                    && target.type == this.type;
        }
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(echo, url, type);
    }

    public Action() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum is sent by ordinal, with -1 standing for null, so writer and reader must agree
        // on ActionType's constant order.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.url);
        dest.writeString(this.echo);
    }

    public Action(Parcel in) {
        int tmpType = in.readInt();
        // Ordinal -1 restores null; any other value indexes values(), for example 1 gives WEB.
        this.type = tmpType == -1 ? null : ActionType.values()[tmpType];
        this.url = in.readString();
        this.echo = in.readString();
    }

    public static final Creator<Action> CREATOR = new Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel source) {
            return new Action(source);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };
}
