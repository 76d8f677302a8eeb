/*
 * Stand-in for the phone's EGL, on the test class path ahead of android-all's: the host has no GPU,
 * so getEGL() hands out an EGL10 that reports one matching config and answers every call with
 * success, enough for libGDX's AndroidGraphics to see OpenGL ES 2.0.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig") && args[4] != null) {
                    ((int[]) args[4])[0] = 1;
                }
                // Unlike Android's EGL, every call succeeds; objects are null.
                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
            });

    public static EGL getEGL() {
        return EGL;
    }

    public abstract GL getGL();
}
