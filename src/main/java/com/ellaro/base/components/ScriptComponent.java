/*
 * Ashley component holding one replaceable Script reference for an entity.
 */
package com.ellaro.base.components;

import com.badlogic.ashley.core.Component;

public class ScriptComponent implements Component {
    public Script script;

    public ScriptComponent(Script script) {
        this.script = script;
    }

}
