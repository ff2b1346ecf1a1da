/*
 * Its constructor builds a frame-info object and keeps nothing.
 */
package cnn.render;

import com.kwai.kscnnrenderlib.YCNNComm;

public class CnnCommConfig {
    public CnnCommConfig() {
        new YCNNComm.FrameInfo();
    }
}
