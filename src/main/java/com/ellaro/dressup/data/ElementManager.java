/*
 * Deserialises a file's bytes into an instance of the requested class, using one libGDX Json
 * instance per manager. The bytes are decoded with the platform's default charset.
 */
package com.ellaro.dressup.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.ellaro.base.Utils;

public abstract class ElementManager<T> {
    private Json jsonManager;

    public ElementManager() {
        jsonManager = new Json(JsonWriter.OutputType.json);
    }

    public T getElement(Class<T> tClass, String filePath) {
        return jsonManager.fromJson(tClass, new String(Utils.readContentAsBytesFromFile(filePath)));
    }
}
