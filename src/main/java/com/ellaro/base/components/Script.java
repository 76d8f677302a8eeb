/*
 * Base class for entity scripts whose input, collision and update hooks do nothing until a
 * subclass overrides them.
 */
package com.ellaro.base.components;

import com.badlogic.ashley.core.Entity;

public abstract class Script {

    /**
     * Pan and zoom return false unless overridden.
     */
    public boolean onPan(float x, float y, float deltaX, float deltaY){
        return false;
    }

    public boolean onZoom(float initialDistance, float distance){
        return  false;
    }

    public void onCollide(Entity intruder, Entity world){

    }

    public void onTouchDown(float x, float y, int pointer, int button){

    }

    public void onTouchUp(float x, float y, int pointer, int button){

    }

    public void update(){

    }

}
