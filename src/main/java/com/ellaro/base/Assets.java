/*
 * Relative file paths of the game's textures, sounds, music and particle effect, plus folder
 * prefixes, as compile-time string constants that interface fields make public, static and final.
 */
package com.ellaro.base;

public interface Assets {
    /**
     * Colour swatch textures for the dress-up screen; like the other texture paths, they resolve
     * against the internal file root used by the default AssetManager.
     */
    String WHITE_WEAR_COLOR_BTN = "texture/dress_up/color_btn_white.png";
    String JEANS_WEAR_COLOR_BTN = "texture/dress_up/color_btn_jeans.png";
    String BLACK_WEAR_COLOR_BTN = "texture/dress_up/color_btn_black.png";
    String BLUE_WEAR_COLOR_BTN = "texture/dress_up/color_btn_light_blue.png";
    String VIOLET_WEAR_COLOR_BTN = "texture/dress_up/color_btn_violet.png";
    String PINK_WEAR_COLOR_BTN = "texture/dress_up/color_btn_pink.png";
    String RED_WEAR_COLOR_BTN = "texture/dress_up/color_btn_red.png";
    String YELLOW_WEAR_COLOR_BTN = "texture/dress_up/color_btn_yellow.png";
    String LOGO_GAME = "texture/dress_up/logo_game.png";
    String MAIN_MENU_BG = "texture/dress_up/main_screen_empty.png";
    String CHARACTER_MAIN_MENU = "texture/dress_up/character_main_screen.png";
    /**
     * Shared button textures sit under the BUTTONS_ROOT folder, but these literals repeat that
     * prefix instead of building on the constant, so moving the folder means editing each line.
     */
    String POP_UP_BG = "texture/generic/buttons/pop_up_bg.png";
    String RESET_BUTTON_BLUE = "texture/generic/buttons/reset_button_blue.png";
    String DONE_BUTTON = "texture/generic/buttons/done_button.png";
    String PHOTO_LIGHT_EFFECT = "texture/dress_up/photo_light_effect.png";
    /**
     * Sound and music paths live under MUSIC_ROOT and keep their extension, which has to match the
     * file on disk for loading to succeed.
     */
    String PHOTO_SOUND = "music/photo.mp3";
    String SCREENSHOT_BUTTON_BLUE = "texture/generic/buttons/screenshot_button_blue.png";
    String PLAY_BUTTON = "texture/generic/buttons/play_button.png";
    String PLAY_BUTTON_PINK = "texture/generic/buttons/play_button_pink.png";
    String BIG_PLAY_BUTTON = "texture/generic/buttons/big_play_button.png";
    String MORE_GAMES_BUTTON_BLUE_BOLD_TEXT = "texture/generic/buttons/more_games_button_blue_bold_text.png";
    String MORE_GAMES_BUTTON_RED = "texture/generic/buttons/more_games_button_red.png";
    String MORE_GAMES_BUTTON_BLUE = "texture/generic/buttons/more_games_button_blue.png";
    String RATE_BUTTON_RED = "texture/generic/buttons/rate_button_red.png";
    String RATE_BUTTON_BLUE_THIN = "texture/generic/buttons/rate_button_blue_thin.png";
    String RATE_BUTTON_BLUE = "texture/generic/buttons/rate_button_blue.png";
    String FACEBOOK_BUTTON_BLUE = "texture/generic/buttons/facebook_button_blue.png";
    String SHARE_BUTTON_BLUE = "texture/generic/buttons/share_button_blue.png";
    String SOUND_ON_BUTTON_RED = "texture/generic/buttons/sound_on_button_red.png";
    String SOUND_OFF_BUTTON_RED = "texture/generic/buttons/sound_off_button_red.png";
    String BACK_BUTTON = "texture/generic/buttons/back_button_blue.png";
    String SOUND_ON_BUTTON_BLUE = "texture/generic/buttons/sound_on_button_blue.png";
    String SOUND_OFF_BUTTON_BLUE = "texture/generic/buttons/sound_off_button_blue.png";

    String ACCESSORIES_BUTTON = "texture/dress_up/accessories_button.png";
    String SHOES_BUTTON = "texture/dress_up/shoes_button.png";
    String SKIRTS_BUTTON = "texture/dress_up/skirts_button.png";
    String SHIRTS_BUTTON = "texture/dress_up/shirts_button.png";
    String DRESSES_BUTTON = "texture/dress_up/dresses_button.png";
    String HATS_BUTTON = "texture/dress_up/hats_button.png";

    String SPLASH_BG = "texture/dress_up/loading_screen.png";
    /**
     * STAR points at a particle effect file under PARTICLES, not at a texture.
     */
    String STAR = "particles/star.part";
    String CLICK_SOUND = "music/click.wav";
    String MAIN_THEME_MUSIC = "music/main_theme.mp3";
    /**
     * FIRST_ANIM carries no folder and no extension, unlike every other entry here.
     */
    String FIRST_ANIM = "animtion0";
    /**
     * Progress bar, item and scroll textures sit directly under TEXTURE_ROOT rather than in the
     * dress_up subfolder.
     */
    String PROGRESS_BAR_BG = "texture/progress_bar_bg.png";
    String PROGRESS_BAR_INTERNAL = "texture/progress_bar_internal.png";
    String EMPTY = "texture/dress_up/empty_element.png";
    String ITEM_BG = "texture/item_bg.png";
    String ITEM_BG_CHECKED = "texture/item_bg_checked.png";
    String SCROLL_PANEL_BG = "texture/locker.png";
    String SCROLL_HORIZONTAL = "texture/scroll_horizontal.png";
    String KNOB_SCROLL = "texture/knob_scroll.png";


    String CHARACTER = "texture/dress_up/character.png";
    String CHARACTER_HAIR = "texture/dress_up/character_hair.png";

    String CHARACTER_PANTS = "texture/dress_up/character_pants.png";
    String CHARACTER_TOP = "texture/dress_up/character_top.png";

    String DRESS_UP_BG = "texture/dress_up/bg.png";

    /**
     * Folder prefixes, each ending in a slash so a file name can be appended directly;
     * DRESS_UP_ROOT and BUTTONS_ROOT build on TEXTURE_ROOT, giving texture/dress_up/ and
     * texture/generic/buttons/.
     */
    String TEXTURE_ROOT = "texture/";
    String DRESS_UP_ROOT = TEXTURE_ROOT + "dress_up/";
    String BUTTONS_ROOT = TEXTURE_ROOT + "generic/buttons/";
    String MUSIC_ROOT = "music/";
    /**
     * GENERIC_ROOT has no TEXTURE_ROOT prefix, so it is a top-level folder name, not the generic
     * folder inside BUTTONS_ROOT.
     */
    String GENERIC_ROOT = "generic/";
    String PARTICLES = "particles/";
    String ANIMATIONS = "animations/";
}
