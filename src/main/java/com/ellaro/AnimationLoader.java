package com.ellaro;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.esotericsoftware.spine.utils.SkeletonDataLoader;

/**
 * AssetManager loader for Spine SkeletonData; spine-libgdx's loader does the work, so a skeleton
 * needs its atlas loaded first or named in a SkeletonDataParameter.
 */
public class AnimationLoader extends SkeletonDataLoader {

    /**
     * Skeleton files, and atlases named in a parameter, are found through this resolver.
     */
    public AnimationLoader(FileHandleResolver resolver) {
        super(resolver);
    }
}
