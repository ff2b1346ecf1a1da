/*
 * Activity that shows a full-screen GLSurfaceView only to bring up an OpenGL ES surface, then
 * closes itself. The nested view installs the nested renderer, whose onSurfaceCreated runs on the
 * GL thread once the EGL context exists and calls finish on the enclosing activity.
 */
package com.kwai.video.devicepersona.baseinfo;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GpuInfoToolActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GpuInfoSurfaceView mSurfaceView = new GpuInfoSurfaceView(this);
        setContentView(mSurfaceView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class FinishOnSurfaceRenderer implements GLSurfaceView.Renderer {

        @Override
        public void onSurfaceCreated(GL10 unused, EGLConfig config) {
            GpuInfoToolActivity.this.finish();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {

        }

        @Override
        public void onDrawFrame(GL10 unused) {
        }
    }

    public class GpuInfoSurfaceView extends GLSurfaceView {
        public FinishOnSurfaceRenderer mRenderer;
        public GpuInfoSurfaceView(Context context) {
            super(context);
            // Requests 8 bits each of red, green, blue and alpha with no depth or stencil buffer;
            // GLSurfaceView requires this call to come before setRenderer.
            setEGLConfigChooser(8, 8, 8, 8, 0, 0);
            mRenderer = new FinishOnSurfaceRenderer();
            setRenderer(mRenderer);
        }
    }

}
