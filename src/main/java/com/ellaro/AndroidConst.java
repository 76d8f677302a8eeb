/*
 * Holds the user-facing texts for saving a screenshot and for asking for, granting or refusing
 * storage permission.
 */
package com.ellaro;

public interface AndroidConst {

    /**
     * The %s is filled by String.format with the saved file name, such as screenshot_3.png.
     */
    String MAKE_SCREEN_SHOOT_MESSAGE_PLACEHOLDER = "Screenshot has successful saved to download folder with name %s";
    String SCREEN_SHOOT_NAME_PLACEHOLDER = "screen_shot_%s.png";
    String SCREEN_SHOOT_PERMISSION_DIALOG_TITLE = "For downloading of skin we should have permission";
    String SCREEN_SHOOT_PERMISSION_DIALOG_MESSAGE = "You should grant permissions if you want download skin. You can do this from Settings/Apps&notifications/App permissions";
    String SCREEN_SHOOT_PERMISSION_GRANTED = "Permissions have successful granted. Press \"Photo\" button and enjoy!";


}
