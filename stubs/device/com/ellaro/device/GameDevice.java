/*
 * Stand-in for the phone that runs the game: it starts AndroidLauncher under Robolectric, gives
 * libGDX a GL that draws nothing (there is no GPU here), plays the GL thread's part with a
 * 720x1280 surface and frames paced in real time, and hands touches to the game's view.
 */
package com.ellaro.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.ellaro.AndroidLauncher;
import com.ellaro.GameContext;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

public class GameDevice {
    public static final int WIDTH = 720;
    public static final int HEIGHT = 1280;
    private static final long FRAME_MILLIS = 16;

    public final AndroidLauncher activity;
    private final AndroidGraphics graphics;
    private final GL10 gl10;
    private final AtomicInteger glNames = new AtomicInteger();

    public GameDevice() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) activity.getGraphics();
        gl10 = (GL10) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> gl(method, args));
        graphics.onSurfaceCreated(gl10, null);
        GL20 gl = (GL20) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> gl(method, args));
        graphics.setGL20(gl);
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
    }

    public GameContext game() {
        return (GameContext) activity.getApplicationListener();
    }

    public Screen screen() {
        return game().getScreen();
    }

    /**
     * One frame: posted UI work runs, then libGDX processes input and renders. The frame takes its
     * time on the real clock too, which libGDX's delta time and its loading thread go by.
     */
    public void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
        graphics.onDrawFrame(gl10);
        try {
            Thread.sleep(FRAME_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /** Runs frames until the condition holds, for at most the given seconds; answers whether it held. */
    public boolean runUntil(BooleanSupplier condition, float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                return false;
            }
            frame();
        }
        return true;
    }

    /**
     * A touch of one finger or more, each at stage coordinates (x, y pairs; origin at the bottom
     * left, as the game's stage counts), as a MotionEvent on the game's view.
     */
    public void touch(int action, float... stageXY) {
        int count = stageXY.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = stageXY[2 * i];
            coords[i].y = HEIGHT - stageXY[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap at stage coordinates, then the frames that a button's click effect takes. */
    public void tap(float stageX, float stageY) {
        touch(MotionEvent.ACTION_DOWN, stageX, stageY);
        frame();
        touch(MotionEvent.ACTION_UP, stageX, stageY);
        frames(30);
    }

    /** Answers for both GL10 and GL20: a GL that draws nothing, names objects and compiles every shader. */
    private Object gl(Method method, Object[] args) {
        switch (method.getName()) {
            case "glCreateShader":
            case "glCreateProgram":
            case "glGenTexture":
            case "glGenBuffer":
            case "glGenFramebuffer":
            case "glGenRenderbuffer":
                return glNames.incrementAndGet();
            case "glGetShaderiv":
            case "glGetProgramiv":
                int pname = (Integer) args[1];
                // Every shader compiles and every program links whatever its source, where a real
                // GL reports each result.
                if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) {
                    ((IntBuffer) args[2]).put(0, 1);
                }
                return null;
            case "glGetString":
                // Every name, vendor and extensions included, gets this one string, unlike a real
                // GL.
                return "OpenGL ES 2.0";
            default:
                // Queries such as glGetIntegerv leave their buffers untouched, where a real GL
                // fills them.
                return defaultOf(method);
        }
    }

    private static Object defaultOf(Method method) {
        Class<?> type = method.getReturnType();
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        return null;
    }
}
