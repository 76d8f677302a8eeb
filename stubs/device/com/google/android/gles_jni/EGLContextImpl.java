/*
 * Stand-in for the phone's EGL context, ahead of android-all's, whose GL class needs native code:
 * EGL10's constants are built from it, and no GL comes with it here.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        // Android's gives a GL here; this gives null.
        return null;
    }
}
