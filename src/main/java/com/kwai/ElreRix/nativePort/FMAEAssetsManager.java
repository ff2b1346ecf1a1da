/*
 * Wraps a native asset-manager handle and mirrors its asset list in Java. The constructor fetches
 * a serialized CameraSession2 protobuf from native code, turns each AssetEntry into an FMAEAssets,
 * and stores it in a list and in maps keyed by refId and by name. The replace and extra-data
 * methods serialize optional AssetOptions to bytes and call native code only while the handle is
 * positive. release zeroes the handle, after which those calls return false or do nothing, while
 * the cached Java lists stay readable.
 */
package com.kwai.ElreRix.nativePort;

import android.graphics.RectF;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import fmproto.effect.ae.nano.assets.AssetEntry;
import fmproto.effect.ae.nano.assets.AssetOptions;
import fmproto.effect.ae.nano.assets.CameraSession2;
import fmproto.effect.ae.nano.assets.ExtraRequirement;
import fmproto.effect.ae.nano.assets.TimeRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FMAEAssetsManager {
    /**
     * entry.typeIndex is used as an ordinal into these values, so the order must match the native
     * numbering: 0 UNKNOWN, 1 IMAGE, 2 IMAGESEQ, 3 VIDEO.
     */
    static public enum FMAEAssetsType {
        UNKNOWN,
        IMAGE,
        IMAGESEQ,
        VIDEO,
    }

    /**
     * Keeps start and duration separately, unlike visibleTime, which stores start and end.
     */
    static public class FMAETimeRange  {
        public float startTime;
        public float duration;
        public String refId;
    }

    static public class FMAEAssets {
        public String refId;
        public String name;
        public String dir;
        public int width;
        public int height;
        public boolean replaceable;
        public FMAEAssetsType type;
        /**
         * Each element is a two-item array of start and end time.
         */
        public List<float[]> visibleTime;
        public List<FMAETimeRange> clippedRanges;
        public ExtraRequirement extraRequirement;
        public String metadata;
    }

    public static class FMAEReplaceAreaRule {
        public HashMap<String, Integer> skip;
    }



    static public class FMAEReplaceableArea {
        public int layerId;
        public RectF rect;
        public String assetRefId;
    }


    /**
     * Native asset-manager address; methods call native code only while it is greater than 0.
     */
    public long mHolder = 0;
    public List<FMAEAssets> mAssets = null;
    public Map<String, FMAEAssets> mAssetsIdMap = null;
    public Map<String, FMAEAssets> mAssetsNameMap = null;

    public FMAEAssetsManager(long assetManagerNativeAddress) {
        mHolder = assetManagerNativeAddress;

        mAssets = new ArrayList<>();
        mAssetsIdMap = new HashMap<>();
        mAssetsNameMap = new HashMap<>();


        // If parsing fails, the exception is printed and the lists and maps stay empty, because
        // parseFrom throws before any entry is added.
        byte[] cs2Data = nativeGetAssets(mHolder);
        try {
            CameraSession2 session = CameraSession2.parseFrom(cs2Data);
            if (session != null) {
                for (AssetEntry entry: session.assets) {
                    FMAEAssets assets = new FMAEAssets();
                    assets.refId = entry.refId;
                    assets.name = entry.name;
                    assets.dir = entry.dir;
                    assets.width = entry.width;
                    assets.height = entry.height;
                    assets.replaceable = entry.replaceable;
                    // A typeIndex outside 0 to 3 throws ArrayIndexOutOfBoundsException, which the
                    // catch below does not handle, so construction fails.
                    assets.type = FMAEAssetsType.values()[entry.typeIndex];
                    assets.extraRequirement = entry.extraRequirement;
                    assets.metadata = entry.metadata;

                    assets.visibleTime = new ArrayList<>();
                    for (TimeRange timeRange: entry.visibleTimes) {
                        float[] t = new float[2];
                        t[0] = timeRange.startTime;
                        // The duration is turned into an end time; for example, start 1.5 and
                        // duration 2 give [1.5, 3.5].
                        t[1] = timeRange.startTime + timeRange.duration;
                        assets.visibleTime.add(t);
                    }
                    assets.clippedRanges = new ArrayList<>();
                    for (TimeRange timeRange: entry.clippedRanges) {
                        FMAETimeRange clipRange = new FMAETimeRange();
                        clipRange.startTime = timeRange.startTime;
                        clipRange.duration = timeRange.duration;
                        clipRange.refId = timeRange.refId;
                        assets.clippedRanges.add(clipRange);
                    }
                    mAssets.add(assets);
                    // With duplicate refIds or names, the later entry replaces the earlier one in
                    // that map, while the list keeps both.
                    mAssetsIdMap.put(assets.refId, assets);
                    mAssetsNameMap.put(assets.name, assets);
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        // Only forgets the handle, with no native call, so later native-backed methods become
        // no-ops returning false.
        mHolder = 0;
    }

    public List<FMAEAssets> assets() {
        return mAssets;
    }

    public FMAEAssets getAssetsWithId(String refId) {
        return mAssetsIdMap.get(refId);
    }

    public FMAEAssets getAssetsWithName(String name) {
        return mAssetsNameMap.get(name);
    }

    public boolean replaceTextureWithId(String refId, int textureId) {
        // Null options mean native code receives a null byte array instead of serialized options.
        return this.replaceTextureWithId(refId, textureId, null);
    }

    public boolean replaceTextureWithId(String refId, int textureId, boolean flipX, boolean flipY) {
        AssetOptions options = new AssetOptions();
        // The flags travel in the generic first and second fields: first holds flipX and second
        // holds flipY.
        options.first = flipX;
        options.second = flipY;
        return this.replaceTextureWithId(refId, textureId, options);
    }

    public boolean replaceTextureWithId(String refId, int textureId, AssetOptions options) {
        byte[] data = null;
        if (options != null) {
            data = MessageNano.toByteArray(options);
        }
        // The && short-circuits, so native code is never called with a zero handle after release
        // and the result is just false.
        return mHolder > 0 && nativeReplaceTextureWithId(mHolder, refId, textureId, data);
    }

    public boolean replaceTextureWithName(String refId, int textureId) {
        return this.replaceTextureWithName(refId, textureId, null);
    }

    public boolean replaceTextureWithName(String refId, int textureId, boolean flipX, boolean flipY) {
        AssetOptions options = new AssetOptions();
        options.first = flipX;
        options.second = flipY;
        return this.replaceTextureWithName(refId, textureId, options);
    }

    public boolean replaceTextureWithName(String refId, int textureId, AssetOptions options) {
        byte[] data = null;
        if (options != null) {
            data = MessageNano.toByteArray(options);
        }
        return mHolder > 0 && nativeReplaceTextureWithName(mHolder, refId, textureId, data);
    }

    public boolean setAssetExtraData(String assetId, AssetOptions options) {
        byte[] data = null;
        if (options != null) {
            data = MessageNano.toByteArray(options);
        }
        return mHolder > 0 && nativeSetAssetExtraData(mHolder, assetId, data);
    }

    /**
     * Does nothing once the handle has been released.
     */
    public void setShouldLoadReplaceableAssets(boolean shouldLoad){
        if (mHolder > 0) {
            nativeSetShouldLoadReplaceableAssets(mHolder, shouldLoad);
        }
    }

    public native byte[] nativeGetAssets(long holder);
    public native boolean nativeReplaceTextureWithId(long holder, String refId, int textureId, byte[] options);
    public native boolean nativeReplaceTextureWithName(long holder, String refId, int textureId, byte[] options);
    public native boolean nativeSetAssetExtraData(long holder, String assetId, byte[] options);
    //设置是否加载replaceable素材
    public native void nativeSetShouldLoadReplaceableAssets(long assetManager, boolean shouldLoad);
}
