/*
 * A handler thread named "deviceBench" that sets up and tears down an offscreen OpenGL ES 2
 * context with EGL. initGL takes the default display, chooses an RGB888 config and creates a
 * context. It then makes that context current with no surface, so the context belongs to whichever
 * thread called it. releaseGL undoes those steps in reverse, and shutDown ends the looper so run
 * leaves its restart loop.
 */
package com.lorvodex.cyvefen.benchmark.offscreengl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.HandlerThread;

import java.util.Random;

public class DvceGLThread extends HandlerThread {

    private static String TAG = "DvceGLThread";
    private EGLDisplay eglDisplay;
    private EGLContext eglContext;

    private boolean isRunning = true;

    /**
     * Fills a new array of the given length with values from a fresh Random, each in [0, 1).
     */
    private static float[] createRandomArray(int size) {
        float[] array = new float[size];
        Random random = new Random();
        for (int i = 0; i < size; i++) {
            array[i] = random.nextFloat();
        }
        return array;
    }


    public DvceGLThread() {
        super("deviceBench");
    }


    /**
     * Returns false at the first EGL step that fails and true once the context is current on the
     * calling thread.
     */
    public boolean initGL() {
        //初始化Display
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            //失败处理
            return false;
        }
        //初始化EGL
        int[] version = new int[2];
        // The major version is written to version[0] and the minor version to version[1].
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            //失败处理
            return false;
        }
        //chose EGL
        int[] mConfigAttribs = new int[]{
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE
        };

        // Only one matching config is asked for; configNumAttribs[0] receives how many matched,
        // and zero is treated as failure.
        EGLConfig[] eglConfigs = new EGLConfig[1];
        int[] configNumAttribs = new int[1];
        if (!EGL14.eglChooseConfig(
                eglDisplay,
                mConfigAttribs, 0,
                eglConfigs, 0, eglConfigs.length,
                configNumAttribs, 0) || configNumAttribs[0] <= 0) {
            //失败处理
            return false;
        }
        // 构建context
        int[] contextAttrs = new int[]{
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };
        eglContext = EGL14.eglCreateContext(eglDisplay, eglConfigs[0],
                EGL14.EGL_NO_CONTEXT, contextAttrs, 0);
        if (eglContext == null || eglContext == EGL14.EGL_NO_CONTEXT) {
            //失败处理
            return false;
        }

        //激活上下文
        if (!EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, eglContext)) {
            //失败处理
            return false;
        }
        return true;
    }

    //释放
    public void releaseGL() {
        // The context is unbound from this thread before it is destroyed, and the display is
        // terminated last; both fields must already be set by a successful initGL.
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroyContext(eglDisplay, eglContext);
        EGL14.eglTerminate(eglDisplay);
    }

    @Override
    public void run() {
        // Each return of super.run() starts it again while isRunning holds; shutDown clears the
        // flag and then quits the looper.
        while (isRunning) {
            super.run();
        }
    }


    /**
     * Clearing isRunning before quitting keeps run from starting the looper again; getLooper
     * returns null when the thread is not alive, so call this after start().
     */
    public void shutDown() {
        isRunning = false;
        getLooper().quit();
    }

}
