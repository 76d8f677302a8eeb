package com.ellaro.base.components;

import com.badlogic.ashley.core.Component;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

public class AnimationComponent implements Component {
    private final Skeleton skeleton;

    public AnimationStateData getStateData() {
        return stateData;
    }

    private final AnimationStateData stateData;

    public AnimationState getState() {
        return state;
    }

    private final AnimationState state;

    /**
     * Builds skeleton, mix data and animation state from one shared SkeletonData; each component
     * owns its own skeleton and state.
     */
    public AnimationComponent(SkeletonData skeletonData,String animationName){
        skeleton = new Skeleton(skeletonData); // Skeleton holds skeleton state (bone positions, slot attachments, etc).
        skeleton.updateWorldTransform();
        stateData = new AnimationStateData(skeletonData); // Defines mixing (crossfading) between animations.
        state = new AnimationState(stateData); // Holds the animation state for a skeleton (current animation, time, etc).
        // The first skin is used, so skeleton data with no skins fails here.
        skeleton.setSkin(skeletonData.getSkins().first());
        // Track 0, looping; an animation name absent from the skeleton data fails here.
        state.setAnimation(0,animationName,true);
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

}
