/*
 * Composites an animated effect project with a background texture inside an external filter
 * callback. setParam must succeed first: it parses an AE2EffectParam, checks the asset directory
 * and config file, and creates the native project, the drawer and the cached asset manager. Each
 * render call then parses an ExternalFilterRequest, swaps request textures into project assets,
 * advances the project to the request time looped over the background duration, and draws both
 * into the target framebuffer.
 */
package com.kwai.video.editorsdk2;

import android.opengl.GLES20;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.ElreRix.nativePort.FMAEAssetsManager;
import com.kwai.ElreRix.nativePort.FMAEBlendMode;
import com.kwai.ElreRix.nativePort.FMAEExport;
import com.kwai.video.editorsdk2.logger.EditorSdkLogger;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;
import java.util.HashMap;

public class EditorAE1Bridge {
    private static final String TAG = "EditorAE1Bridge";
    public FMAEExport mAe2Project;
    public FMAEAssetsManager mAssetsManager;
    public r.d.a.h_2 mTextureDrawer;
    public EditorSdk2.AE2EffectParam mEffectParam;
    /**
     * Copied from bg.renderOrder; non-negative and negative values select the two draw orders in
     * render.
     */
    public int mRenderOrder;

    public EditorAE1Bridge() {
        EditorSdkLogger.w(TAG, "AEEffect use EditorAE1Bridge");
    }

    /**
     * Nulls each field it frees, so a second call does nothing and render logs and returns instead
     * of using freed objects.
     */
    public void release() {
        if (mAe2Project != null) {
            mAe2Project.release();
            mAe2Project = null;
        }
        mAssetsManager = null;
        if(mTextureDrawer != null) {
            mTextureDrawer.f();
            mTextureDrawer = null;
        }
    }

    public void render(byte[] extRequestData) {
        if (mAe2Project == null) {
            EditorSdkLogger.e(TAG, "Error: mAe2Project is null");
            return;
        }

        if(mTextureDrawer == null) {
            EditorSdkLogger.e(TAG, "Error: mTextureDrawer is null");
            return;
        }

        EditorSdk2.ExternalFilterRequest request;
        try {
            request = EditorSdk2.ExternalFilterRequest.parseFrom(extRequestData);
        } catch (InvalidProtocolBufferNanoException e) {
            EditorSdkLogger.e(TAG, "Error Parsing Protobuf. Exception:" + e.toString());
            return;
        }

        EditorSdk2.AnimatedSubAssetExternalRequest[] animatedSubAssetExternalRequests = request.animatedSubAssetRequest;

        // Maps sub-asset id to its texture; ids of zero or below are skipped, and a repeated id
        // keeps the last texture.
        HashMap<Long, Integer> assetTextureMap = new HashMap<Long, Integer>();
        for(int i = 0; i < animatedSubAssetExternalRequests.length; i++) {
            if(animatedSubAssetExternalRequests[i].assetId <= 0) {
                continue;
            }
            assetTextureMap.put(animatedSubAssetExternalRequests[i].assetId,
                    animatedSubAssetExternalRequests[i].texture);
        }

        // The background must have a texture in this request, otherwise nothing is replaced or
        // drawn for this frame.
        Integer bgTexId = assetTextureMap.get(mEffectParam.bg.assetId);
        if(bgTexId == null) {
            EditorSdkLogger.e(TAG, "bgTexId is null");
            return;
        }

        // The first request texture feeds the main external asset; when a transition asset id is
        // set and a second texture exists, the second feeds the transition asset.
        mAssetsManager.replaceTextureWithId(mEffectParam.externalAssetId, request.textures[0]);
        if(mEffectParam.transitionExternalAssetId != null && !mEffectParam.transitionExternalAssetId.isEmpty()) {
            if(request.textures.length > 1) {
                mAssetsManager.replaceTextureWithId(mEffectParam.transitionExternalAssetId, request.textures[1]);
            }
        }
        if (mEffectParam.textAssets != null) {
            for(int i = 0; i < mEffectParam.textAssets.length; i++) {
                // Text assets whose id has no texture in this request are left untouched.
                Integer textAssetTextureId = assetTextureMap.get(mEffectParam.textAssets[i].assetId);
                if(textAssetTextureId != null) {
                    mAssetsManager.replaceTextureWithId(mEffectParam.textAssets[i].externalAssetId,
                            textAssetTextureId.intValue());
                }
            }
        }

        // Map the request pts into the looping range of the background video
        double virtualPts = request.pts - mEffectParam.displayRange.start;
        // Subtracts whole durations until the time is below duration minus a small epsilon, e.g.
        // duration 5 and offset 12 give 7 then 2, and offset 5.0 wraps to 0; a zero duration or an
        // offset below the threshold leaves it unchanged.
        while(mEffectParam.bg.duration > 0 && virtualPts > mEffectParam.bg.duration - 0.00001) {
            virtualPts -= mEffectParam.bg.duration;
        }

        mAe2Project.updateTo((float)virtualPts);
        mAe2Project.render();

        int aeTexId = mAe2Project.getResult();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, request.targetFbo);
        GLES20.glViewport(0, 0, request.widths[0], request.heights[0]);

        // Both branches make the same four drawer calls but swap which texture, project output or
        // background, goes to k and which to c, and which of them gets the -1 second float
        // argument.
        if(mRenderOrder >= 0) {
            mTextureDrawer.j(1.0f, -1.0f);
            mTextureDrawer.k(aeTexId);
            mTextureDrawer.g(1.0f, 1.0f);
            mTextureDrawer.c(bgTexId);
        } else {
            mTextureDrawer.j(1.0f, 1.0f);
            mTextureDrawer.k(bgTexId);
            mTextureDrawer.g(1.0f, -1.0f);
            mTextureDrawer.c(aeTexId);
        }
    }

    /**
     * Returns false on any failure, leaving the project, drawer and asset manager null;
     * mEffectParam still holds the new value if parsing succeeded.
     */
    public boolean setParam(final byte[] extraParamBuf) {
        release();

        try {
            EditorSdk2.AE2EffectParam request = EditorSdk2.AE2EffectParam.parseFrom(extraParamBuf);
            mEffectParam = request;
        } catch (InvalidProtocolBufferNanoException e) {
            EditorSdkLogger.e(TAG, "Error Parsing Protobuf. Exception:" + e.toString());
            return false;
        }

        if (mEffectParam.assetDir.isEmpty() || mEffectParam.configFile.isEmpty()) {
            EditorSdkLogger.e(TAG, "Error: assetDir or configFile is null");
            return false;
        }

        File assetDir = new File(mEffectParam.assetDir);
        if (!assetDir.exists() || !assetDir.isDirectory()) {
            EditorSdkLogger.e(TAG, "Error: asset dir '" + mEffectParam.assetDir + "' not exist");
            return false;
        }

        File durationFile;
        // A config path already starting with assetDir is used as is; any other is resolved under
        // assetDir, e.g. "/a" and "c.json" give "/a/c.json".
        if (!mEffectParam.configFile.startsWith(mEffectParam.assetDir)) {
            durationFile = new File(mEffectParam.assetDir, mEffectParam.configFile);
        } else {
            durationFile = new File(mEffectParam.configFile);
        }
        if (!durationFile.exists() || !durationFile.isFile()) {
            EditorSdkLogger.e(TAG, "Error: config file '" + durationFile.toString() + "' not exist");
            return false;
        }

        // A background with a non-zero asset id is required because render looks up and draws its
        // texture every frame.
        if(mEffectParam.bg != null && mEffectParam.bg.assetId != 0) {
        } else {
            EditorSdkLogger.e(TAG, "Error: no background is currently not allowed in EditorAE1Bridge");
            return false;
        }

        FMAEExport.DecryptKey decryptKey;
        // Methods 1 to 5 select the matching preset key; any other value, including 0, means no
        // decryption.
        switch(mEffectParam.encyptedMethod) {
            case 1:
                decryptKey = FMAEExport.DecryptKey.Preset_1;
                break;
            case 2:
                decryptKey = FMAEExport.DecryptKey.Preset_2;
                break;
            case 3:
                decryptKey = FMAEExport.DecryptKey.Preset_3;
                break;
            case 4:
                decryptKey = FMAEExport.DecryptKey.Preset_4;
                break;
            case 5:
                decryptKey = FMAEExport.DecryptKey.Preset_5;
                break;
            default:
                decryptKey = FMAEExport.DecryptKey.None;
                break;
        }

        mAe2Project = FMAEExport.create(mEffectParam.assetDir, durationFile.toString(), decryptKey);
        if(mAe2Project == null || !mAe2Project.isValid()) {
            EditorSdkLogger.e(TAG, "Fail to create AEExport or aeExport is invalid. Check your config file");
            release();
            return false;
        }
        // bg.blendMode is used as an index into FMAEBlendMode's constants, so it must be below
        // their count.
        mTextureDrawer = r.d.a.h_2.i(FMAEBlendMode.values()[mEffectParam.bg.blendMode].toCGEBlendMode());
        mAssetsManager = mAe2Project.assetsManager();
        mRenderOrder = mEffectParam.bg.renderOrder;

        return true;
    }
}
