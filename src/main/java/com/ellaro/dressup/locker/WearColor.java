/*
 * Lists the garment colours; lowercase names are colour subfolders, while UNDEFINED means no
 * subfolder, as for accessories.
 */
package com.ellaro.dressup.locker;

public enum WearColor {
    UNDEFINED,
    PINK,
    VIOLET,
    RED,
    YELLOW,
    BLACK,
    WHITE,
    BLUE,
    JEANS
}
