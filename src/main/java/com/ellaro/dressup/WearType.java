/*
 * Lists the clothing categories; each lowercase name doubles as the folder name for that type's
 * assets and descriptors.
 */
package com.ellaro.dressup;

public enum WearType {
    DRESS,
    TOP,
    SKIRTS,
    SHOES,
    ACCESSORIES,
    HAT
}
