/*
 * Keeps one list of subscribed channel ids for each sub-business key. The list is stored in
 * settings as a single comma-joined string under "key_has_subscribed_channel". Instances come from
 * the sInstances dispatcher through forBiz, and each one caches the stored string in mChannels
 * after its first read. Reads split that cached string. setChannelList removes duplicates, joins
 * the list, caches it and persists it in one step, so after each call the cache and the settings
 * value match.
 */
package app.chat.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.BizDispatcher;

import app.im.biz.SettingBiz;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ChannelUtils {
    /**
     * Factory that the dispatcher calls to build an instance for a sub-business key; forBiz
     * fetches instances through it.
     */
    public static final BizDispatcher<ChannelUtils> sInstances = new BizDispatcher<ChannelUtils>() {
        @Override
        public ChannelUtils create(String subBiz) {
            return new ChannelUtils(subBiz);
        }
    };
    /**
     * Null means the value has not been loaded yet; after the first read it holds the stored
     * string, or "" when nothing is stored.
     */
    public String mChannels;
    public final String mSubBiz;

    public ChannelUtils(String subBiz) {
        this.mSubBiz = subBiz;
    }

    public static ChannelUtils forBiz(String subBiz) {
        return sInstances.get(subBiz);
    }

    /**
     * For example, ["a","b","c"] gives "a,b,c" and ["a"] gives "a"; a null or empty list gives "".
     */
    public static String joinChannels(List<String> list) {
        if (list != null && !list.isEmpty()) {
            StringBuilder sb = new StringBuilder(list.get(0));
            if (list.size() > 1) {
                for (int index = 1; index < list.size(); index++) {
                    sb.append(",");
                    sb.append(list.get(index));
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * String.split drops trailing empty strings, so "a,b," gives ["a","b"], while ",a" keeps a
     * leading "".
     */
    public static String[] splitChannels(@NonNull String channels) {
        return channels.split(",");
    }

    public String[] getChannelArray() {
        String channels = getSavedChannels();
        if (!TextUtils.isEmpty(channels)) {
            return splitChannels(channels);
        }
        // Returns null rather than an empty array when nothing is stored, unlike getChannelList.
        return null;
    }

    public List<String> getChannelList() {
        String channels = getSavedChannels();
        MyLog.v("ChannelUtils", "getChannelList : " + channels);
        if (!TextUtils.isEmpty(channels)) {
            // The result is wrapped in an ArrayList so callers can add and remove entries, which
            // the fixed-size Arrays.asList view would not allow.
            return new ArrayList(Arrays.asList(splitChannels(channels)));
        }
        return new ArrayList();
    }

    public final String getSavedChannels() {
        // Settings are read only once per instance; after that only setChannelList on this
        // instance changes the cached value.
        if (this.mChannels == null) {
            this.mChannels = SettingBiz.getInstance(this.mSubBiz).getString("key_has_subscribed_channel", "");
        }
        return this.mChannels;
    }

    public void removeChannels(String[] channelIds) {
        MyLog.v("ChannelUtils", "removeChannelIds : " + (channelIds == null ? null : joinChannels(Arrays.asList(channelIds))));
        // Null or empty ids are a no-op. List.remove(Object) removes one occurrence per id, and
        // the stored list has no duplicates once it has been written through setChannelList. An
        // empty stored list is still written back.
        if (channelIds != null && channelIds.length != 0) {
            List<String> channelList = forBiz(this.mSubBiz).getChannelList();
            if (!channelList.isEmpty()) {
                for (String channelId : channelIds) {
                    channelList.remove(channelId);
                }
            }
            setChannelList(channelList);
        }
    }

    public void setChannelList(List<String> list) {
        // The HashSet removes duplicates but does not keep order, so ["b","a","b"] may be stored
        // as "a,b" or as "b,a".
        HashSet hashSet = new HashSet(list);
        this.mChannels = joinChannels(new ArrayList(hashSet));
        MyLog.v("ChannelUtils", "setChannelList : " + this.mChannels);
        SettingBiz.getInstance(this.mSubBiz).putString("key_has_subscribed_channel", this.mChannels);
    }
}
