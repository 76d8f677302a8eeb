/*
 * Exercises the engine systems that every screen shares by adding entities to the running game's
 * engine and stepping frames. A recording script notes the collisions and touches that reach it,
 * bodies built from a blank 200 by 100 pixel texture get their bounds sized by the engine, a Spine
 * skeleton loaded through AnimationLoader is placed and animated, and particle entities are either
 * removed when done or restarted. Each test starts from the main menu, so the engine already holds
 * that screen's entities alongside the added ones.
 */
package com.ellaro.base.systems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.ClasspathFileHandleResolver;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.ellaro.AnimationLoader;
import com.ellaro.Play;
import com.ellaro.base.GameObject;
import com.ellaro.base.components.AnimationComponent;
import com.ellaro.base.components.BoundComponent;
import com.ellaro.base.components.ParticleComponent;
import com.ellaro.base.components.Script;
import com.ellaro.base.components.ScriptComponent;
import com.ellaro.base.components.TextureComponent;
import com.ellaro.base.components.TransformComponent;
import com.ellaro.device.GameDevice;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The engine parts that GameContext joins for any screen, driven by entities added to the running game. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    /**
     * Fresh for each test; set in startGame before any test runs.
     */
    private GameDevice device;
    /**
     * The running game's engine; entities added to it are updated by the device's frames.
     */
    private Engine engine;

    @Before
    public void startGame() {
        device = Play.mainMenu();
        engine = device.game().engine;
    }

    /**
     * Records what the engine's systems pass to a script, so tests can check who was told what.
     */
    private static class Recorder extends Script {
        final List<String> collisions = new ArrayList<>();
        final List<String> touches = new ArrayList<>();

        @Override
        public void onCollide(Entity intruder, Entity world) {
            // Records the other body's name, so a collision list reads as the names a body was
            // told it hit.
            collisions.add(((GameObject) world).getName());
        }

        @Override
        public void onTouchDown(float x, float y, int pointer, int button) {
            // Two decimals keep the world coordinates comparable as strings, for example
            // 2.00,8.00.
            touches.add(String.format("down %.2f,%.2f", x, y));
        }

        @Override
        public void onTouchUp(float x, float y, int pointer, int button) {
            touches.add(String.format("up %.2f,%.2f", x, y));
        }
    }

    /** A 200x100 pixel body with an empty bound, for BoundSystem to size. */
    private GameObject body(String name, float x, float y, float z, String tag, Recorder script) {
        GameObject body = new GameObject(name);
        body.add(new TransformComponent(x, y, z));
        // 200 by 100 pixels becomes a 2 by 1 world bound, as the next test shows at a scale of 100
        // pixels per unit.
        body.add(new TextureComponent(new Texture(new Pixmap(200, 100, Pixmap.Format.RGBA8888))));
        body.add(new BoundComponent(tag));
        body.add(new ScriptComponent(script));
        engine.addEntity(body);
        return body;
    }

    @Test
    public void spineSkeletonLoadsThroughAnimationLoaderAndPlaysAtItsEntity() {
        // A separate AssetManager reading from the classpath, so the test's Spine files load apart
        // from the game's assets.
        ClasspathFileHandleResolver resolver = new ClasspathFileHandleResolver();
        AssetManager assets = new AssetManager(resolver);
        assets.setLoader(SkeletonData.class, new AnimationLoader(resolver));
        // The atlas is queued before the skeleton that refers to it.
        assets.load("spine/dancer.atlas", TextureAtlas.class);
        assets.load("spine/dancer.json", SkeletonData.class);
        assets.finishLoading();

        // Plays the spin animation from the loaded data.
        AnimationComponent animation = new AnimationComponent(assets.get("spine/dancer.json", SkeletonData.class), "spin");
        Entity dancer = new Entity();
        dancer.add(animation);
        dancer.add(new TransformComponent(2f, 3f, 5f));
        engine.addEntity(dancer);
        // Twenty frames give the animation time to advance.
        device.frames(20);

        Skeleton skeleton = animation.getSkeleton();
        // The skeleton sits at the transform's x and y, 2 and 3 here.
        assertEquals(2f, skeleton.getX(), 0f);
        assertEquals(3f, skeleton.getY(), 0f);
        assertTrue(animation.getState().getCurrent(0).getTrackTime() > 0);
        // A positive body bone rotation shows that the animation was applied to the skeleton, not
        // just timed.
        assertTrue(skeleton.findBone("body").getRotation() > 0);
    }

    @Test
    public void boundsTakeTheTextureSizeAndCollisionsReachBothScriptsOfOverlappingEqualTagsOncePerFrame() {
        Recorder a = new Recorder(), b = new Recorder(), other = new Recorder(), far = new Recorder();
        // Each bound is 2 by 1 and centred on its transform: a spans x 2 to 4 and y 4.5 to 5.5, b
        // spans 3 to 5 and 5 to 6 and overlaps it, other overlaps a too but has another tag, and
        // far spans 5 to 7 and 10.5 to 11.5, touching nobody.
        GameObject bodyA = body("a", 3f, 5f, 1f, "", a);
        body("b", 4f, 5.5f, 1f, "", b);
        body("other", 3.5f, 5f, 1f, "other", other);
        body("far", 6f, 11f, 1f, "", far);
        device.frame();

        // The rectangle is stored by its lower left corner: 3 minus 1 and 5 minus 0.5, with width
        // 2 and height 1.
        assertEquals(new Rectangle(2f, 4.5f, 2f, 1f), bodyA.getComponent(BoundComponent.class).bound);
        // One frame gives exactly one entry each, so a pair is reported once per frame, to both of
        // its scripts.
        assertEquals(List.of("b"), a.collisions);
        assertEquals(List.of("a"), b.collisions);
        // Overlapping a body with a different tag produces no collision at all.
        assertEquals(List.of(), other.collisions);
        assertEquals(List.of(), far.collisions);
    }

    @Test
    public void aTouchReachesOnlyTheTopmostBodyUnderIt() {
        Recorder lower = new Recorder(), upper = new Recorder();
        // lower spans x 1 to 3, upper spans x 1.5 to 3.5, both y 7.5 to 8.5; upper has the higher
        // z.
        body("lower", 2f, 8f, 2f, "lower", lower);
        body("upper", 2.5f, 8f, 5f, "upper", upper);

        // Pixel 200,800 is world 2,8, inside both bodies; only upper, with the higher z, gets the
        // down and up.
        device.tap(200, 800);
        assertEquals(List.of("down 2.00,8.00", "up 2.00,8.00"), upper.touches);
        assertEquals(List.of(), lower.touches);

        // Pixel 120 is world 1.2, inside lower only, so lower now gets the touch.
        device.tap(120, 800);
        assertEquals(List.of("down 1.20,8.00", "up 1.20,8.00"), lower.touches);
    }

    @Test
    public void aOneShotParticleEntityLeavesTheEngineOnceCompleteWhileALoopedOneRestarts() {
        // The star effect from the game's own assets, copied so that each entity owns its effect.
        ParticleEffect star = device.game().assetManager.get("particles/star.part", ParticleEffect.class);
        Entity once = new Entity();
        once.add(new TransformComponent(2f, 6f, 5f));
        // false makes this effect play once.
        once.add(new ParticleComponent(new ParticleEffect(star), false));
        Entity looped = new Entity();
        ParticleEffect loopedEffect = new ParticleEffect(star);
        looped.add(new TransformComponent(5f, 6f, 5f));
        looped.add(new ParticleComponent(loopedEffect, true));
        engine.addEntity(once);
        engine.addEntity(looped);

        // The one-shot entity must leave the engine within the wait once its effect completes.
        assertTrue(device.runUntil(() -> !engine.getEntities().contains(once, true), 5));
        device.frames(60);
        // Sixty more frames later the looped entity is still there and its effect is not complete,
        // since it restarts instead.
        assertTrue(engine.getEntities().contains(looped, true));
        assertFalse(loopedEffect.isComplete());
    }
}
