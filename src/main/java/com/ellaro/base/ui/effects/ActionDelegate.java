/*
 * No-argument callback that ClickEffectListener runs after its click animation.
 */
package com.ellaro.base.ui.effects;

public interface ActionDelegate {
    public void perform();
}
