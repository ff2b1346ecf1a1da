/*
 * Gson-mapped tree of activity settings rooted at mActivityConfig and filled by JSON key name.
 * ActivityConfig holds the activity and float widget switches, entrance and red packet detail
 * urls, and two sub-configs: NewbieRedPacketConfig for the newbie popup and the logged-out popup,
 * and PlayPhotoConfig for play-time popups and the earn-coin switch. Every class is Serializable,
 * so the whole tree can be serialized as one object graph.
 */
package com.dalrario.kwik.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EncourageConfig implements Serializable {
    /**
     * Only the outer class declares serialVersionUID; the nested classes fall back to one computed
     * by Java serialization from their structure.
     */
    public static final long serialVersionUID = 1067200594818893824L;


    @SerializedName("activityConfig")
    public ActivityConfig mActivityConfig;

    /**
     * Any nested block missing from the JSON stays null, so each level must be null-checked before
     * reading deeper.
     */
    public static class ActivityConfig implements Serializable {
        @SerializedName("activitySwitch")
        public boolean activitySwitch;
        @SerializedName("activityEntranceUrl")
        public String activityEntranceUrl;
        @SerializedName("floatWidgetSwitch")
        public boolean floatWidgetSwitch;
        @SerializedName("redPacketDetailUrl")
        public String redPacketDetailUrl;
        @SerializedName("newbieRedPacketConfig")
        public NewbieRedPacketConfig newbieRedPacketConfig;
        @SerializedName("playPhotoConfig")
        public PlayPhotoConfig playPhotoConfig;
    }

    public static class PlayPhotoConfig implements Serializable {
        @SerializedName("popupsConfig")
        public PlayPhotoPopupsConfig popupsConfig;

        @SerializedName("playPhotoEarnCoinConfig")
        public PlayPhotoEarnCoinConfig playPhotoEarnCoinConfig;
    }

    public static class NewbieRedPacketConfig implements Serializable {
        @SerializedName("popupsConfig")
        public NewbiePopupsConfig popupsConfig;

        @SerializedName("unLoginPopupConfig")
        public UnLoginPopupConfig unLoginPopupConfig;
    }

    public static class NewbiePopupsConfig implements Serializable {
        @SerializedName("unLoginAndroidActivity")
        public String unLoginAndroidActivity;
    }

    /**
     * All seven popup entries are plain strings and read null when their key is absent.
     */
    public static class PlayPhotoPopupsConfig implements Serializable {
        @SerializedName("firstTimePlay")
        public String firstTimePlay;
        @SerializedName("firstTimeRerun")
        public String firstTimeRerun;
        @SerializedName("dailyFirstTimePlay")
        public String dailyFirstTimePlay;
        @SerializedName("dailyLastTimePlay")
        public String dailyLastTimePlay;
        @SerializedName("firstTimeOpenLogin")
        public String firstTimeOpenLogin;
        @SerializedName("firstTimeOpenUnLogin")
        public String firstTimeOpenUnLogin;
        @SerializedName("goldEgg")
        public String goldEgg;
    }

    public static class PlayPhotoEarnCoinConfig implements Serializable {
        @SerializedName("playPhotoEarnCoinSwitch")
        public boolean playPhotoEarnCoinSwitch;
    }

    /**
     * amount is an int that reads 0 when the JSON omits it, while the text and url fields read
     * null and the switch reads false.
     */
    public static class UnLoginPopupConfig implements Serializable {
        @SerializedName("unLoginPopupSwitch")
        public boolean unLoginPopupSwitch;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("mainTitle")
        public String mainTitle;
        @SerializedName("subTitle")
        public String subTitle;
        @SerializedName("amount")
        public int amount;
        @SerializedName("explainText")
        public String explainText;
        @SerializedName("btnText")
        public String btnText;
        @SerializedName("btnUrl")
        public String btnUrl;
    }


}
