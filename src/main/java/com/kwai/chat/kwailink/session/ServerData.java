/*
 * Stores a list of ServerProfile entries plus a timestamp and converts them to and from JSON,
 * keyed by the type name that the subclass passes in. The array holds each server as its own JSON
 * string, written by ServerProfile.toJSONString and read back through the ServerProfile(String)
 * constructor.
 */
package com.kwai.chat.kwailink.session;

import android.text.TextUtils;

import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.data.JSONable;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerData implements JSONable {

    public List<ServerProfile> mServers;
    public long mTimeStamp = 0L;
    public final String mServerType;

    public ServerData(String type) {
        mServerType = type;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    @Override
    public boolean parseJSONString(String stringJSON) {
        if (TextUtils.isEmpty(stringJSON)) {
            return false;
        }
        try {
            JSONObject dataJSON = new JSONObject(stringJSON);
            // getJSONArray throws when the key is missing or not an array; the catch then returns
            // false and leaves mServers untouched.
            JSONArray serverJSONArray = dataJSON.getJSONArray(mServerType);
            if (serverJSONArray != null && serverJSONArray.length() > 0) {
                mServers = new ArrayList<ServerProfile>();
                for (int i = 0; i < serverJSONArray.length(); i++) {
                    String serverJSON = serverJSONArray.getString(i);
                    if (!TextUtils.isEmpty(serverJSON)) {
                        mServers.add(new ServerProfile(serverJSON));
                    }
                }
            } else {
                // An empty array sets the list to null, not to an empty list.
                mServers = null;
            }
            // optLong yields 0 when ts is absent.
            setTimeStamp(dataJSON.optLong("ts"));
            return true;
        } catch (Exception e) {
            KwaiLinkLog.e("", e);
            return false;
        }
    }

    public void setTimeStamp(long ts) {
        mTimeStamp = ts;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject dataJSONObject = new JSONObject();
        try {
            // With no servers the key is omitted, so parsing this object again returns false and
            // keeps the old list; ts is still written.
            if (mServers != null && !mServers.isEmpty()) {
                JSONArray serverJSONArray = new JSONArray();
                for (ServerProfile server : mServers) {
                    if (server != null) {
                        String strServerJSON = server.toJSONString();
                        if (!TextUtils.isEmpty(strServerJSON)) {
                            serverJSONArray.put(strServerJSON);
                        }
                    }
                }
                dataJSONObject.put(mServerType, serverJSONArray);
            }
            dataJSONObject.put("ts", getTimeStamp());
        } catch (Exception e) {
            KwaiLinkLog.e("", e);
        }
        return dataJSONObject;
    }

    @Override
    public String toJSONString() {
        return toJSONObject().toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[")
          .append(mServerType)
          .append(" = ")
          .append(StringUtils.join(mServers, ";"))
          .append(",timeStamp = ")
          .append(getTimeStamp())
          .append("]");

        return sb.toString();
    }
}
