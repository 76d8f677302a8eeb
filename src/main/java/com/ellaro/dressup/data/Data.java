/*
 * Holds the data root path and the dress-up descriptor folder, "data/dress_up/".
 */
package com.ellaro.dressup.data;

public class Data {

    private static final String DATA_ROOT = "data/";
    public static final String WEAR_STORAGE = DATA_ROOT + "dress_up/";

}
