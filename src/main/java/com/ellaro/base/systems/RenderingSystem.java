/*
 * Draws every entity that has a transform plus at least one of a texture, animation or particle
 * effect. During the base update, processEntity adds each of these entities to a render queue. The
 * queue is then sorted so that lower z draws first and higher z draws on top. Each entity's active
 * GameObject children are drawn right after it, offset by the parent's position. In debug mode,
 * bound outlines are drawn over everything with a shape renderer. The queue is cleared after every
 * frame.
 */
package com.ellaro.base.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.ellaro.base.Config;
import com.ellaro.base.GameObject;
import com.ellaro.base.components.AnimationComponent;
import com.ellaro.base.components.BoundComponent;
import com.ellaro.base.components.ParticleComponent;
import com.ellaro.base.components.TextureComponent;
import com.ellaro.base.components.TransformComponent;
import com.esotericsoftware.spine.SkeletonRenderer;

import java.util.Comparator;

public class RenderingSystem extends IteratingSystem {

    private final Camera camera;
    private final PolygonSpriteBatch batch;
    private final ShapeRenderer shapeRenderer;
    private final Array<Entity> renderQueue;
    private final SkeletonRenderer renderer;
    private final Comparator<Entity> renderComparator;

    public RenderingSystem(Camera camera, PolygonSpriteBatch batch) {
        // An entity with only a transform, or without a transform, is never queued.
        super(Family.all(TransformComponent.class).one(AnimationComponent.class,
                TextureComponent.class, ParticleComponent.class).get());

        this.camera = camera;
        this.batch = batch;

        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setColor(Color.GREEN);

        renderQueue = new Array<>();
        renderer = new SkeletonRenderer();
        renderComparator = new Comparator<Entity>() {
            @Override
            public int compare(Entity entity1, Entity entity2) {
                TransformComponent transformComponentA = entity1.getComponent(TransformComponent.class);
                TransformComponent transformComponentB = entity2.getComponent(TransformComponent.class);
                // Sorts in ascending z so later, higher-z draws cover earlier ones; signum keeps
                // fractional differences from being cast to 0.
                return (int) Math.signum(transformComponentA.position.z - transformComponentB.position.z);
            }
        };
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        // The camera matrix is refreshed before it goes to the batch, so any camera movement this
        // tick shows up in this frame.
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        render();

        // The queue is rebuilt by processEntity each tick; without clearing it, entities would be
        // drawn more than once.
        renderQueue.clear();
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        renderQueue.add(entity);
    }

    private void render() {
        // Sorting happens here, after the base update has finished filling the queue.
        renderQueue.sort(renderComparator);

        // Every frame starts from a screen cleared to opaque red.
        Gdx.gl.glClearColor(1.00f, 0.0f, 0.0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();

        for (Entity entity : renderQueue) {

            // Top-level entities are drawn at their own transform, with no parent offset or pivot.
            renderEntity(entity, 0, 0, 0, 0, 0);

            if (entity instanceof GameObject) {
                GameObject gameObject = (GameObject) entity;

                Array<GameObject> children = gameObject.getChildren();
                // Children are sorted in place with the same z order, which reorders the
                // GameObject's own child array.
                children.sort(renderComparator);
                for (GameObject childGameObject : children) {

                    if (!childGameObject.isActive()) continue;

                    // The offset comes from the parent: its position, plus a pivot of half the
                    // parent's texture region size in world units.
                    TransformComponent transformComponent = gameObject.getComponent(TransformComponent.class);
                    TextureComponent childTextureComponent = gameObject.getComponent(TextureComponent.class);
                    renderEntity(childGameObject, transformComponent.position.x, transformComponent.position.y, 0,
                            childTextureComponent.texture.getRegionWidth() * 0.5f * Config.PIXEL_2_UNIT,
                            childTextureComponent.texture.getRegionHeight() * 0.5f * Config.PIXEL_2_UNIT);
                }
            }
        }

        // The batch is ended before the shape renderer begins, because the two cannot draw at the
        // same time.
        batch.end();

        if (Config.isDebug) {
            shapeRenderer.setProjectionMatrix(camera.combined);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            for (Entity entity : renderQueue) {
                // Only queued entities are outlined, so a bound on an entity that has nothing to
                // draw is never shown.
                if (entity.getComponent(BoundComponent.class) != null) {
                    BoundComponent boundComponent = entity.getComponent(BoundComponent.class);
                    shapeRenderer.rect(boundComponent.bound.x, boundComponent.bound.y, boundComponent.bound.width, boundComponent.bound.height);
                }
            }
            shapeRenderer.end();
        }
    }

    /**
     * Draws one entity's texture, skeleton and particle effect, in that order. For a texture, the
     * position is the transform plus the parent offset minus the pivot.
     */
    private void renderEntity(Entity entity, float parentX, float parentY, float parentRot, float pivotX, float pivotY) {
        TextureComponent textureComponent = entity.getComponent(TextureComponent.class);
        AnimationComponent animationComponent = entity.getComponent(AnimationComponent.class);
        ParticleComponent particleComponent = entity.getComponent(ParticleComponent.class);
        if (textureComponent != null) {
            TransformComponent childTransformComponent = entity.getComponent(TransformComponent.class);
            float width = textureComponent.texture.getRegionWidth() * Config.PIXEL_2_UNIT;
            float height = textureComponent.texture.getRegionHeight() * Config.PIXEL_2_UNIT;
            // The origin is the region's centre, so scaling and rotation happen around the centre
            // and the position names the centre, not the corner.
            float originX = width * 0.5f;
            float originY = height * 0.5f;

            Color color = batch.getColor();
            // Only alpha is changed; it stays on the batch until the next texture sets its own.
            batch.setColor(color.r, color.g, color.b, textureComponent.alpha);
            // The transform holds rotation in radians, while batch.draw expects degrees, so it is
            // converted.
            batch.draw(textureComponent.texture,
                    childTransformComponent.position.x - originX + parentX - pivotX,
                    childTransformComponent.position.y - originY + parentY - pivotY,
                    originX,
                    originY,
                    width,
                    height,
                    childTransformComponent.scale.x,
                    childTransformComponent.scale.y,
                    childTransformComponent.rotation * MathUtils.radiansToDegrees);
        }

        if (animationComponent != null) {
            // Animation moves forward by the graphics frame time, not the deltaTime passed to the
            // system, then is posed and drawn at the position set by the animation transform
            // system.
            animationComponent.getState().update(Gdx.graphics.getDeltaTime());
            animationComponent.getState().apply(animationComponent.getSkeleton());
            animationComponent.getSkeleton().updateWorldTransform();
            renderer.draw(batch, animationComponent.getSkeleton());
        }

        if (particleComponent != null) {

            ParticleEffect effect = particleComponent.getEffect();
            // restart looped effects, remove the entity once a one-shot effect is done
            if (effect.isComplete()) {
                if (particleComponent.isLooped()) {
                    effect.reset(false);
                } else {
                    // A finished one-shot effect removes its entity from the engine, but its final
                    // state is still drawn below in this frame.
                    getEngine().removeEntity(entity);
                }
            }
            particleComponent.getEffect().draw(batch, Gdx.graphics.getDeltaTime());
        }
    }
}
