/*
 * Wraps a native model: render stores its input and hands it to the native library, then, while
 * holding this object's monitor, asks the library to update the model output for this object.
 * copyFaces and copyContours take the same monitor and deep-copy the face and contour results into
 * caller-owned objects, so a copy never runs at the same time as an output update. Every native
 * call receives this object itself. A version counter rises on each parameter change.
 */
package cnn.render;

import com.kwai.kscnnrenderlib.KSJNILib;
import com.kwai.kscnnrenderlib.YCNNComm;
import com.kwai.kscnnrenderlib.YCNNModelInfo$KSContourInfo;
import com.kwai.kscnnrenderlib.YCNNModelInfo$KSFaceDetectOut;
import com.kwai.kscnnrenderlib.YCNNModelInfo$KSFaceInfo;
import com.kwai.kscnnrenderlib.YCNNModelInfo$KSHumanMattingParam;
import com.kwai.kscnnrenderlib.YCNNModelInfo$KSLandmarksParam;
import com.kwai.kscnnrenderlib.YCNNModelInfo$KSSceneClassOut;
import com.kwai.kscnnrenderlib.YCNNModelInfo$KSTaskDetectOut;
import com.kwai.kscnnrenderlib.YCNNModelInfo$YCNNModelConfig;
import com.kwai.kscnnrenderlib.YCNNModelInfo$YCNNModelIn;

public class CnnRenderModel {
    /**
     * Raised by one on each parameter change; volatile makes the latest value visible to other
     * threads without taking the lock.
     */
    public volatile long version;
    public YCNNModelInfo$YCNNModelIn modelInput = new YCNNModelInfo$YCNNModelIn();
    public YCNNModelInfo$KSFaceDetectOut faceDetectOut;
    public YCNNModelInfo$KSLandmarksParam landmarksParam = new YCNNModelInfo$KSLandmarksParam();
    public KSJNILib nativeLib = new KSJNILib();
    
    public ContourResult contourResult = new ContourResult();

    public static CnnRenderModel create(YCNNModelInfo$YCNNModelConfig model) {
        return new CnnRenderModel();
    }

    public CnnRenderModel() {
        version = 0;
        // Set here so copyFaces has a faces list to read before any render.
        faceDetectOut = new YCNNModelInfo$KSFaceDetectOut();
        new YCNNModelInfo$KSTaskDetectOut();
        new CnnCommConfig();
        new PendingQueue();
        new YCNNModelInfo$KSSceneClassOut();
        new FaceQueue();
    }

    /**
     * Passes this object to the native library; returns true once that call returns without
     * throwing.
     */
    public boolean createModel() {
        nativeLib.createModel(this);
        return true;
    }
    
    /**
     * Clears the caller's list first, so its contents are replaced rather than appended to. Every
     * contour and point is a new object, so the caller can keep the snapshot after the lock is
     * released. Returns 0.
     */
    public int copyContours(ContourResult contourOut) {
        synchronized (this) {
            contourOut.contours.clear();
            for (YCNNModelInfo$KSContourInfo info : contourResult.contours) {
                YCNNModelInfo$KSContourInfo copyInfo = new YCNNModelInfo$KSContourInfo();
                copyInfo.index = info.index;
                for (YCNNComm.KSVec2f pt : info.pos) {
                    YCNNComm.KSVec2f copyPt = new YCNNComm.KSVec2f();
                    copyPt.x = pt.x;
                    copyPt.y = pt.y;
                    copyInfo.pos.add(copyPt);
                }
                contourOut.contours.add(copyInfo);
            }
            // Copied inside the same lock so the frame info matches the contours copied above.
            YCNNComm.copyInfo(contourResult.frameInfo, contourOut.frameInfo);
            return 0;
        }
    }
    
    /**
     * The native call fills a four-int array in left, top, width, height order, which is unpacked
     * into a new rect. No lock is taken here.
     */
    public YCNNComm.KSRect getValidRect(YCNNComm.FrameInfo frameInfo, int rotatedTexeWidth, int rotatedTexeHeight) {
        YCNNComm.KSRect rect = new YCNNComm.KSRect();
        int[] rangeArr = new int[4];
        nativeLib.getImageValidRange(this, frameInfo, rotatedTexeWidth, rotatedTexeHeight, rangeArr);
        rect.left = rangeArr[0];
        rect.top = rangeArr[1];
        rect.width = rangeArr[2];
        rect.height = rangeArr[3];
        return rect;
    }

    /**
     * Same pattern as copyContours; the parameter shadows the field, so this. marks the source.
     * Each face's box, confidence, angles and every point are copied into new objects, and 0 is
     * returned.
     */
    public int copyFaces(YCNNModelInfo$KSFaceDetectOut faceDetectOut) {
        synchronized (this) {
            faceDetectOut.faces.clear();
            this.faceDetectOut.faces.size();
            for (YCNNModelInfo$KSFaceInfo info : this.faceDetectOut.faces) {
                YCNNModelInfo$KSFaceInfo copyInfo = new YCNNModelInfo$KSFaceInfo();
                copyInfo.index = info.index;
                copyInfo.left = info.left;
                copyInfo.top = info.top;
                copyInfo.width = info.width;
                copyInfo.height = info.height;
                copyInfo.confidence = info.confidence;
                copyInfo.yaw = info.yaw;
                copyInfo.pitch = info.pitch;
                copyInfo.roll = info.roll;
                for (YCNNComm.KSPtInfo pt : info.pos) {
                    YCNNComm.KSPtInfo copyPt = new YCNNComm.KSPtInfo();
                    copyPt.xPos = pt.xPos;
                    copyPt.yPos = pt.yPos;
                    copyPt.zPos = pt.zPos;
                    copyPt.valid = pt.valid;
                    copyInfo.pos.add(copyPt);
                }
                faceDetectOut.faces.add(copyInfo);
            }
            return 0;
        }
    }

    public YCNNModelInfo$KSLandmarksParam getLandmarksParam() {
        return landmarksParam;
    }
    /**
     * Stores the given reference rather than a copy, and raises version by one even if the same
     * object is passed again.
     */
    public void setLandmarksParam(YCNNModelInfo$KSLandmarksParam param) {
        landmarksParam = param;
        version++;
    }
    /**
     * Raises version by one; the parameter is not stored on this object.
     */
    public void updateMatting(YCNNModelInfo$KSHumanMattingParam param) {
        version++;
    }

    public void release() {
        nativeLib.releaseObj(this);
    }

    public void releaseModel() {
        nativeLib.releaseModel(this);
    }

    /**
     * The native render runs outside the lock, so copy calls on other threads are not blocked by
     * it; only the output update holds the monitor. Returns 0.
     */
    public int render(YCNNModelInfo$YCNNModelIn input) {
        modelInput = input;
        nativeLib.renderModel(this, input.data_0);

        synchronized (this) {
            nativeLib.updateModelOut(this);
        }
        return 0;
    }

}
