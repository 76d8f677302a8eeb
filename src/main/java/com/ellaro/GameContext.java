/*
 * Sets up the game's shared rendering, input, asset and entity objects once at start-up and routes
 * every screen change through them. The constructor makes the Ashley engine; create then builds
 * the sprite batch, a pixel-sized GUI camera and stage, a world-unit game camera, the asset
 * manager with a skeleton loader, the input chain and the engine systems, and ends by showing the
 * load screen. The public fields expose these shared objects. Each screen switch first empties the
 * engine and the stage, so every screen starts from nothing.
 */
package com.ellaro;

import com.badlogic.ashley.core.Engine;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ellaro.base.AnalyticsEvents;
import com.ellaro.base.Config;
import com.ellaro.base.screen.AbstractLoadScreen;
import com.ellaro.base.sound.SoundManager;
import com.ellaro.base.systems.AnimationTransformSystem;
import com.ellaro.base.systems.BoundSystem;
import com.ellaro.base.systems.CollisionSystem;
import com.ellaro.base.systems.InputSystem;
import com.ellaro.base.systems.ParticleTransformSystem;
import com.ellaro.base.systems.RenderingSystem;
import com.ellaro.base.systems.ScriptingSystem;
import com.esotericsoftware.spine.SkeletonData;

public class GameContext extends Game {

    public AssetManager assetManager;
    public SoundManager soundManager;
    public OrthographicCamera gameCamera;
    /**
     * Sized in world units (7.2 by 12.8), one hundredth of the GUI viewport, matching the
     * Config.PIXEL_2_UNIT scale.
     */
    public Viewport gameViewport;
    public OrthographicCamera guiCamera;
    public Viewport guiViewport;

    public Stage stage;
    public ActionResolver resolver;
    public Engine engine;
    /**
     * Handed to RenderingSystem in create and freed in dispose.
     */
    private PolygonSpriteBatch batch;

    private AbstractLoadScreen loadScreen;

    /**
     * Must be called before create runs, because create passes this screen to setScreen.
     */
    public void setLoadScreen(AbstractLoadScreen loadScreen) {
        this.loadScreen = loadScreen;
    }

    public GameContext(ActionResolver resolver) {
        this.resolver = resolver;
        this.engine = new Engine();
    }

    @Override
    public void create() {
        batch = new PolygonSpriteBatch();
        guiCamera = new OrthographicCamera();
        guiViewport = new StretchViewport(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT, guiCamera);
        stage = new Stage(guiViewport);
        stage.setDebugAll(Config.isDebug);
        gameCamera = new OrthographicCamera();
        gameViewport = new StretchViewport(Config.WORLD_WIDTH, Config.WORLD_HEIGHT, gameCamera);
        assetManager = new AssetManager();
        // The default AssetManager constructor resolves against internal files, so this loader
        // reads from the same place as every other asset.
        assetManager.setLoader(SkeletonData.class, new AnimationLoader(new InternalFileHandleResolver()));
        InputMultiplexer multiplexer = new InputMultiplexer();
        // One input system gets raw events through the multiplexer, gesture callbacks through the
        // detector and per-frame updates from the engine, so it is wired in three times below.
        InputSystem inputSystem = new InputSystem(gameCamera);
        GestureDetector gestureDetector = new GestureDetector(Config.HALF_TAP_SQUARE_SIZE, Config.TAP_COUNT_INTERVAL,
                Config.LONG_PRESS_DURATION,
                Config.MAX_FLING_DELAY, inputSystem);
        // Order matters: the stage sees each event first, and if a UI actor handles it, the
        // gesture detector and input system never get it.
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(gestureDetector);
        multiplexer.addProcessor(inputSystem);
        Gdx.input.setInputProcessor(multiplexer);
        engine.addSystem(new RenderingSystem(gameCamera, batch));
        engine.addSystem(new AnimationTransformSystem());
        engine.addSystem(new ParticleTransformSystem());
        engine.addSystem(new BoundSystem());
        engine.addSystem(new CollisionSystem());
        engine.addSystem(inputSystem);
        engine.addSystem(new ScriptingSystem());
        setScreen(loadScreen);
        // Sent from create, which libGDX calls once per application start.
        resolver.sendAnalyticsEvent(AnalyticsEvents.FIRST_RUN);
    }

    @Override
    public void setScreen(Screen screen) {
        // Clearing happens before super.setScreen, so the old screen's hide and the new screen's
        // show both see an empty engine and stage.
        engine.removeAllEntities();
        // iterate over a copy, removing shifts the stage's actor list
        for (Actor actor : stage.getActors().toArray(Actor.class)) {
            actor.remove();
        }
        super.setScreen(screen);
    }

    @Override
    public void dispose() {
        // Hides the current screen. The engine and sound manager are not disposed here.
        super.dispose();
        batch.dispose();
        stage.dispose();
        assetManager.dispose();
    }
}
