/*
 * Java handle on a native group of processors that can be linked to other groups. The group handle
 * lives in nativeGroup rather than in the inherited nativeProcessor. It is either supplied to the
 * constructor or left at 0 by the no-argument one. Every add, remove, connect and disconnect call
 * passes nativeGroup together with the other processor's native handle or the other group's
 * nativeGroup.
 */
package com.kwai.camerasdk.preprocess;

import androidx.annotation.Keep;

import com.kwai.camerasdk.video.VideoFrame;

import g.o.e.preprocess.PreProcessor;

@Keep
public class GlPreProcessorGroup extends PreProcessor {
    public static final String TAG = "GlPreProcessorGroup";

    /**
     * Set only by the constructor or by direct assignment. releaseNativeResource passes it to
     * native code but does not reset it afterwards.
     */
    public long nativeGroup;

    public GlPreProcessorGroup(long nativeGroup) {
        this.nativeGroup = nativeGroup;
    }

    /**
     * nativeGroup stays 0 here, and createNativeResource also returns 0, unless the public field
     * is assigned later.
     */
    public GlPreProcessorGroup() {
    }

    @Override
    public void releaseNativeResource() {
        nativeReleaseNativePreProcessorGroup(nativeGroup);
    }

    public long getNativeGroup() {
        return nativeGroup;
    }

    public void addProcessor(PreProcessor preProcessor, boolean inputProcessor) {
        // Uses the processor's native handle, so the processor must already hold one. The
        // single-argument overload below passes false for inputProcessor.
        nativeAddProcessor(nativeGroup, preProcessor.getNativeProcessor(), inputProcessor);
    }

    public void addProcessor(PreProcessor preProcessor) {
        addProcessor(preProcessor, false);
    }

    public void removeProcessor(PreProcessor preProcessor) {
        nativeRemoveProcessor(nativeGroup, preProcessor.getNativeProcessor());
    }

    public void connectToGroup(GlPreProcessorGroup otherGroup) {
        // Links the two groups by their nativeGroup values. disconnetFromGroup undoes one link,
        // and disconnectFromAllGroups undoes every link of this group.
        nativeConnectToGroup(nativeGroup, otherGroup.nativeGroup);
    }

    public void disconnetFromGroup(GlPreProcessorGroup otherGroup) {
        nativeDisconnetFromGroup(nativeGroup, otherGroup.nativeGroup);
    }

    public void disconnectFromAllGroups() {
        nativeDisconnectFromAllGroups(nativeGroup);
    }

    private native void nativeReleaseNativePreProcessorGroup(long nativeGroup);

    private native void nativeAddProcessor(long nativeGroup, long processor, boolean inputProcessor);

    private native void nativeRemoveProcessor(long nativeGroup, long processor);

    private native void nativeConnectToGroup(long nativeGroup, long otherGroup);

    private native void nativeDisconnetFromGroup(long nativeGroup, long otherGroup);

    private native void nativeDisconnectFromAllGroups(long nativeGroup);

    @Override
    public long createNativeResource() {
        // create native GlPreProcessorGroup's constructor, so there is no need to create a native object storing its information.
        return 0;
    }

    public void onVideoFrame(VideoFrame videoFrame) {

    }
}
