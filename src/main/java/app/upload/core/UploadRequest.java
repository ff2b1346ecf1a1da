/*
 * Describes what to upload as one shared config plus an array of items, with an atomic cursor
 * selecting the current item. The single-item constructors put the key into the endpoint field for
 * media-cloud service and into the key field otherwise; the array constructors build
 * general-service items from paired keys and names. The getCurrent accessors read the item at the
 * cursor and fall back to a fresh empty item, while the setCurrent mutators act only when exactly
 * one item exists and write to items[0].
 */
package app.upload.core;

import android.text.TextUtils;

import app.upload.core.result.UploadItemResult;

import com.kwai.video.ksuploaderkit.KSUploaderKitCommon;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class UploadRequest {

    public static class UploadItem {
        /**
         * Seeded with the current time in milliseconds and shared by every item in the process, so
         * each constructed item takes the next value as its string id.
         */
        public static AtomicLong idCounter = new AtomicLong(System.currentTimeMillis());

        public String id;
        public String key;
        public String name;
        public KSUploaderKitCommon.MediaType mediaType = KSUploaderKitCommon.MediaType.File;

        public long offset;

        public KSUploaderKitCommon.UploadMode mode;
        public String uploadUrl;
        public String uploadToken;
        public String signature;

        public String token;
        public String endpoint;

        public UploadItem() {
            this.id = String.valueOf(idCounter.getAndIncrement());
        }

        public String getToken() {
            return token;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public String getKey() {
            return key;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public KSUploaderKitCommon.MediaType getMediaType() {
            return mediaType;
        }

        /**
         * A null token and an empty token both count as no token.
         */
        public boolean hasToken() {
            return !TextUtils.isEmpty(token);
        }

        /**
         * Builds a per-item result from the mode, name, id, media type, token, has-token flag and
         * offset.
         */
        public UploadItemResult buildResult() {
            UploadItemResult.Builder builder = new UploadItemResult.Builder(mode, name);
            builder.setId(id);
            builder.setMediaType(mediaType);
            builder.setToken(token);
            builder.setHasToken(hasToken());
            builder.setOffset(offset);
            return builder.build();
        }

        public KSUploaderKitCommon.UploadMode getMode() {
            return mode;
        }

        public String getSignature() {
            return signature;
        }

        public String getUploadUrl() {
            return uploadUrl;
        }

        public String getUploadToken() {
            return uploadToken;
        }
    }

    public static class UploadConfig {
        public KSUploaderKitCommon.ServiceType serviceType;
        public KSUploaderKitCommon.UploadMode uploadMode;
        public KSUploaderKitCommon.UploadChannelType channelType;
        public String appId;
        /**
         * Set only by the array constructor; the three-argument form passes 16.
         */
        public int sliceCount;



        public UploadConfig() {
            channelType = KSUploaderKitCommon.UploadChannelType.Single;
        }

        public KSUploaderKitCommon.UploadChannelType getChannelType() {
            return channelType;
        }
    }

    public UploadConfig config;
    public UploadItem[] items;
    /**
     * Index of the current item; it starts at 0 and getCurrentItem compares it against
     * items.length.
     */
    public AtomicInteger currentIndex;

    public UploadRequest(String key, String name, String token, KSUploaderKitCommon.MediaType mediaType, KSUploaderKitCommon.ServiceType serviceType){
        config = new UploadConfig();
        currentIndex = new AtomicInteger(0);
        config.serviceType = serviceType;
        config.uploadMode = KSUploaderKitCommon.UploadMode.Whole;
        config.channelType = KSUploaderKitCommon.UploadChannelType.Single;

        UploadItem item = new UploadItem();
        item.mode = config.uploadMode;
        item.token = token;
        // For media-cloud service the key argument is stored as the endpoint and key stays null;
        // for any other service it becomes the item key and endpoint stays null.
        if(KSUploaderKitCommon.ServiceType.MediaCloud == serviceType) {
            item.endpoint = key;
        } else {
            item.key = key;
        }
        item.mediaType = mediaType;
        item.name = name;

        items = new UploadItem[1];
        items[0] = item;
    }

    public UploadRequest(String key, String name, KSUploaderKitCommon.MediaType mediaType){
        // Media-cloud form with no token, so hasCurrentToken is false until setCurrentToken
        // supplies one.
        this(key, name, null, mediaType, KSUploaderKitCommon.ServiceType.MediaCloud);
    }

    /**
     * Returns the shared length when both arrays are non-null, non-empty and equally long, and 0
     * otherwise; for example 3 keys and 3 names give 3, while 3 keys and 2 names give 0, not 2.
     */
    public static int countMatching(String[] arr0, String[] arr1) {
        if(arr0 == null || arr0.length <= 0 ||
                arr1 == null || arr1.length <= 0) return 0;

        if(arr0.length != arr1.length) return 0;

        return arr0.length;
    }


    public UploadRequest(String[] keys, String[] names, String[] tokens){
        this(keys, names, tokens, KSUploaderKitCommon.UploadChannelType.MultiSerial, 16);
    }

    public UploadRequest(String[] keys, String[] names, String[] tokens, @androidx.annotation.NonNull KSUploaderKitCommon.UploadChannelType channelType, int slice){
        config = new UploadConfig();
        currentIndex = new AtomicInteger(0);
        config.serviceType = KSUploaderKitCommon.ServiceType.General;
        config.uploadMode = KSUploaderKitCommon.UploadMode.Whole;
        config.channelType = channelType;
        config.sliceCount = slice;

        //统计keys / names 匹配上的数量
        int itemCount = countMatching(keys, names);
        // With no matching pairs, items stays null, so getItemCount returns 0 and getCurrentItem
        // falls back to an empty item.
        if(itemCount <= 0) return;

        items = new UploadItem[itemCount];
        for(int i = 0; i < itemCount; i ++){
            items[i] = new UploadItem();
            items[i].mode = config.uploadMode;
            items[i].key = keys[i];
            items[i].name = names[i];
            // Tokens are optional and may be shorter than keys; with 3 items and 1 token, only
            // items[0] gets a token and the others keep null.
            if(null != tokens && tokens.length > i) {
                items[i].token = tokens[i];
            }
        }
    }


    public void setCurrentOffset(long offset){
        // Applies only to single-item requests; with zero or several items the offset is ignored.
        if(null == items || items.length != 1) return;
        items[0].offset = offset;
    }

    public int getItemCount() {
        return null == items ? 0 : items.length;
    }

    public String getAppId(){
        return config.appId;
    }

    public void setAppId(String appId) {
        this.config.appId = appId;
    }

    public String getCurrentToken(){
        return getCurrentItem().token;
    }

    public String getCurrentEndpoint(){
        return getCurrentItem().endpoint;
    }

    public KSUploaderKitCommon.ServiceType getServiceType(){
        return config.serviceType;
    }

    public UploadItem getItem(int index) {
        // The index must be non-negative; the method returns null when items is null or the index
        // is at or past the length.
        return items == null ? null : index < items.length ? items[index] : null;
    }

    @androidx.annotation.NonNull
    public UploadItem getCurrentItem(){
        // Never null: when items is null or the cursor is past the end, it returns a new empty
        // item, and building that item also takes the next id from the shared counter.
        return null == items || currentIndex.get() >= items.length ?
                new UploadItem() : items[currentIndex.get()];
    }

    public KSUploaderKitCommon.MediaType getCurrentMediaType(){
        return getCurrentItem().mediaType;
    }

    public String getCurrentKey(){
        return getCurrentItem().key;
    }

    public String getCurrentName(){
        return getCurrentItem().name;
    }



    public void setCurrentToken(String token){
        // A null or empty token is ignored, so this never clears an existing token; like the other
        // setters, it needs exactly one item.
        if(TextUtils.isEmpty(token)) return;
        if(null == items || items.length != 1) return;
        items[0].token = token;
    }

    public boolean hasCurrentToken(){
        return getCurrentItem().hasToken();
    }

    public KSUploaderKitCommon.UploadChannelType getChannelType() {
        return config.channelType;
    }



    public void setUploadMode(KSUploaderKitCommon.UploadMode uploadMode) {
        config.uploadMode = uploadMode;
        // The config mode always changes, but only a single item's mode follows it; the items of a
        // multi-item request keep the mode they were built with.
        if(null != items && items.length == 1){
            items[0].mode = uploadMode;
        }
    }

    public KSUploaderKitCommon.UploadMode getUploadMode() {
        return config.uploadMode;
    }

    public String getCurrentUploadUrl(){
        return getCurrentItem().getUploadUrl();
    }

    public void setCurrentUploadUrl(String url){
        if(null == items || items.length != 1) return;
        items[0].uploadUrl = url;
    }

    public void setCurrentUploadUrlAndToken(String uploadUrl, String uploadToken){
        // Both values are written to the single item together, or neither is written when the item
        // count is not one.
        if(null == items || items.length != 1) return;
        items[0].uploadUrl = uploadUrl;
        items[0].uploadToken = uploadToken;
    }

    /*************
     * 原始配置
     *************/
    public UploadConfig getConfig(){return config;}


}
