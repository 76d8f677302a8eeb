/*
 * Turns raw gesture and touch input into script callbacks on entities. The libGDX input callbacks
 * only queue event objects. On each engine tick, update gathers the entities that have both a
 * bound and a script, and sorts them by z from highest to lowest. It then replays the queued
 * events against those entities in a fixed order: touch down, pan, touch up, zoom. Touch events
 * reach only the front-most entity whose bound contains the point after camera unprojection. Pan
 * and zoom reach every gathered entity. All queues are cleared after each replay, so every event
 * is delivered in exactly one frame.
 */
package com.ellaro.base.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.ellaro.base.GameObject;
import com.ellaro.base.components.BoundComponent;
import com.ellaro.base.components.ScriptComponent;
import com.ellaro.base.components.TransformComponent;

import java.util.Comparator;

public class InputSystem extends IteratingSystem implements GestureDetector.GestureListener, InputProcessor {

    private final Camera camera;
    /**
     * Events are stored by type, not in arrival order, so within one frame all touch-downs are
     * handled before pans, touch-ups and zooms, whatever order they came in.
     */
    private final Array<TouchDownEvent> touchDownEvents;
    private final Array<TouchUpEvent> touchUpEvents;
    private final Array<PanEvent> panEvents;
    private final Array<ZoomEvent> zoomEvents;
    /**
     * Filled by processEntity during the base update, and cleared at the end of each update.
     */
    private final Array<Entity> entities;
    private final Comparator<Entity> orderComparator;

    public InputSystem(Camera camera) {
        super(Family.all(BoundComponent.class, ScriptComponent.class).get());

        this.camera = camera;

        touchDownEvents = new Array<>();
        touchUpEvents = new Array<>();
        panEvents = new Array<>();
        zoomEvents = new Array<>();

        entities = new Array<>();
        orderComparator = new Comparator<Entity>() {
            @Override
            public int compare(Entity entity1, Entity entity2) {
                TransformComponent transformComponentA = entity1.getComponent(TransformComponent.class);
                TransformComponent transformComponentB = entity2.getComponent(TransformComponent.class);
                // Sorts higher z first. Using signum instead of casting the difference stops small
                // gaps from collapsing: 0.3 - 0.0 would cast to 0, but signum gives 1.
                return (int) Math.signum(transformComponentB.position.z - transformComponentA.position.z);
            }
        };
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        // The list is sorted before any event is replayed, so the first bound hit below is the
        // front-most one.
        entities.sort(orderComparator);

        for (TouchDownEvent event : touchDownEvents) {
            // Screen coordinates are turned into world coordinates so they can be compared with
            // the bounds, which are in world units.
            Vector3 pos = camera.unproject(new Vector3(event.x, event.y, 0));

            for (Entity entity : entities) {
                BoundComponent boundComponent = entity.getComponent(BoundComponent.class);
                if (boundComponent.bound.contains(pos.x, pos.y)) {
                    System.out.println("Touched Down entity=" + ((GameObject) entity).getName());
                    ScriptComponent scriptComponent = entity.getComponent(ScriptComponent.class);
                    if (scriptComponent != null) {
                        scriptComponent.script.onTouchDown(pos.x, pos.y, event.pointer, event.button);
                    }
                    // Stops at the first hit, so entities underneath the touched one get no
                    // touch-down.
                    break;
                }
            }
        }

        // Pans are not hit-tested: every gathered GameObject receives onPan at the unprojected
        // point, with the unconverted screen deltas.
        for (PanEvent event : panEvents) {
            Vector3 pos = camera.unproject(new Vector3(event.x, event.y, 0));

            for (Entity entity : entities) {

                if (entity instanceof GameObject) {
                    System.out.println("Panned entity=" + ((GameObject) entity).getName());
                    ScriptComponent scriptComponent = entity.getComponent(ScriptComponent.class);
                    if (scriptComponent != null) {
                        scriptComponent.script.onPan(pos.x, pos.y, event.deltaX, event.deltaY);
                    }
                }
            }
        }

        // Touch-up uses the same front-most hit test as touch-down, but it is checked against the
        // bounds as they are now, so it may reach a different entity from the one that was touched
        // down.
        for (TouchUpEvent event : touchUpEvents) {
            Vector3 pos = camera.unproject(new Vector3(event.x, event.y, 0));

            for (Entity entity : entities) {
                BoundComponent boundComponent = entity.getComponent(BoundComponent.class);
                if (boundComponent.bound.contains(pos.x, pos.y)) {
                    System.out.println("Touched Up entity=" + ((GameObject) entity).getName());
                    ScriptComponent scriptComponent = entity.getComponent(ScriptComponent.class);
                    if (scriptComponent != null) {
                        scriptComponent.script.onTouchUp(pos.x, pos.y, event.pointer, event.button);
                    }
                    break;
                }
            }
        }

        // Zoom has no position, so every gathered entity's script receives the two pinch
        // distances.
        for (ZoomEvent event : zoomEvents) {

            for (Entity entity : entities) {
                ScriptComponent scriptComponent = entity.getComponent(ScriptComponent.class);
                if (scriptComponent != null) {
                    scriptComponent.script.onZoom(event.initialDistance, event.distance);
                }
            }
        }

        // Clearing here means any event queued before the next update is replayed exactly once.
        touchDownEvents.clear();
        touchUpEvents.clear();
        panEvents.clear();
        zoomEvents.clear();
        entities.clear();
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        entities.add(entity);
    }

    /**
     * Called by the gesture detector. It only records the event; returning false lets other
     * processors in the chain see the same input.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        System.out.println("touchDown() x=" + x + ", y=" + y + ", pointer=" + pointer + ", button=" + button);
        touchDownEvents.add(new TouchDownEvent(x, y, pointer, button));
        return false;
    }

    /**
     * The InputProcessor touch-up is used because the gesture listener has no touch-up callback;
     * the int screen coordinates are stored as floats.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        System.out.println("touchUp() x=" + x + ", y=" + y + ", pointer=" + pointer + ", button=" + button);
        touchUpEvents.add(new TouchUpEvent(x, y, pointer, button));
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        System.out.println("pan() x=" + x + ", y=" + y);
        panEvents.add(new PanEvent(x, y, deltaX, deltaY));
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        System.out.println("zoom() initialDistance=" + initialDistance + ", distance=" + distance);
        zoomEvents.add(new ZoomEvent(initialDistance, distance));
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {

    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    /**
     * The raw InputProcessor touch-down is ignored, because touch-down events come from the
     * gesture listener's float overload instead.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    /**
     * Plain holders for one queued input event each, kept in screen coordinates until update
     * unprojects them.
     */
    class TouchDownEvent {
        float x;
        float y;
        int pointer;
        int button;

        TouchDownEvent(float x, float y, int pointer, int button) {
            this.x = x;
            this.y = y;
            this.pointer = pointer;
            this.button = button;
        }
    }

    class TouchUpEvent {
        float x;
        float y;
        int pointer;
        int button;

        TouchUpEvent(float x, float y, int pointer, int button) {
            this.x = x;
            this.y = y;
            this.pointer = pointer;
            this.button = button;
        }
    }

    class PanEvent {
        float x;
        float y;
        float deltaX;
        float deltaY;

        PanEvent(float x, float y, float deltaX, float deltaY) {
            this.x = x;
            this.y = y;
            this.deltaX = deltaX;
            this.deltaY = deltaY;
        }
    }

    class ZoomEvent {
        float initialDistance;
        float distance;

        ZoomEvent(float initialDistance, float distance) {
            this.initialDistance = initialDistance;
            this.distance = distance;
        }
    }
}
