/*
 * Holds a contour list and the frame info it belongs to; copyContours reads one instance and fills
 * another.
 */
package cnn.render;

import com.kwai.kscnnrenderlib.YCNNComm;
import com.kwai.kscnnrenderlib.YCNNModelInfo$KSContourInfo;

import java.util.LinkedList;

public class ContourResult {
    public LinkedList<YCNNModelInfo$KSContourInfo> contours = new LinkedList<>();
    public YCNNComm.FrameInfo frameInfo = new YCNNComm.FrameInfo();
}
