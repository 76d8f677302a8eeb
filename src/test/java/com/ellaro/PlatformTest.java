/*
 * Checks the Android side of the game under Robolectric: store and share intents, rate dialogs,
 * the sound toggle, the storage permission flow behind photos, saved screenshots, the ad banner
 * and interstitial, and analytics logging. Each test starts a GameDevice, mostly through Play's
 * helpers, taps stage coordinates and then reads back what the activity started, showed or logged.
 * Started intents are popped from the activity shadow one at a time. Dialogs and toasts are read
 * from their latest-shown shadows. Ad and analytics calls are observed only as log messages under
 * fixed tags.
 */
package com.ellaro;

import static com.ellaro.Play.events;
import static com.ellaro.Play.logs;
import static com.ellaro.Play.onStage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntArray;
import com.ellaro.base.Config;
import com.ellaro.base.ui.ResultPopUp;
import com.ellaro.base.ui.SoundButton;
import com.ellaro.device.GameDevice;
import com.fluffygames.girls.dressup.highschool.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    /**
     * The application id that the store URIs and the shared text are built from.
     */
    private static final String PACKAGE = "com.fluffygames.girls.dressup.highschool";
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Pops the next intent the activity started, so each call sees a later one; it gives null when
     * nothing was started, which the rate-no test relies on.
     */
    private static Intent started(GameDevice device) {
        return shadowOf(device.activity).getNextStartedActivity();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the click posted to the main looper, so the dialog's handler has acted before
        // the test checks for an intent or a closed dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets only a browser take the web link, so starting a market: URI fails as without a store app. */
    private static void browserOnlyFor(GameDevice device, String web) {
        // With activity checking on, starting an intent that no activity resolves throws instead
        // of being recorded. The market: URI therefore has no taker, and only the web link
        // registered below resolves, to a made-up browser.
        shadowOf(device.activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(device.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
    }

    private static void photo(GameDevice device) {
        // Counts occurrences rather than testing presence, because a test that takes several
        // photos already has the event logged from the earlier ones.
        long before = events().stream().filter("MAKE_PHOTO_BUTTON_EVENT"::equals).count();
        // The photo button on the dress-up screen.
        device.tap(80, 932);
        // The event is logged only after the photo sequence plays out over later frames, so the
        // helper waits up to 3 for the count to rise.
        assertTrue(device.runUntil(() -> events().stream().filter("MAKE_PHOTO_BUTTON_EVENT"::equals).count() > before, 3));
    }

    @Test
    public void rateAsksAndYesOpensTheStorePage() {
        GameDevice device = Play.mainMenu();
        // The rate button on the main menu.
        device.tap(645, 176);

        assertTrue(events().contains("RATE_BUTTON_EVENT"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you like this game ?", shadowOf(dialog).getMessage());
        // The positive button is the dialog's yes, which should lead to the store page.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent intent = started(device);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + PACKAGE, intent.getDataString());
    }

    @Test
    public void rateYesOpensTheWebStorePageWhereNoAppTakesTheMarketUri() {
        GameDevice device = Play.mainMenu();
        String web = "https://play.google.com/store/apps/details?id=" + PACKAGE;
        // Must be registered before the tap, since the intent is started as soon as the dialog's
        // yes is clicked.
        browserOnlyFor(device, web);
        device.tap(645, 176);

        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // The started intent read back is the web page, so the game fell back to the https link
        // after the market: URI could not be started.
        assertEquals(web, started(device).getDataString());
    }

    @Test
    public void rateNoOnlyClosesTheDialog() {
        GameDevice device = Play.dressUp();
        // The rate button on the dress-up screen, a different position from the main menu's.
        device.tap(530, 1198);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // Declining must start nothing, so no intent is left to pop.
        assertNull(started(device));
    }

    @Test
    public void moreOpensTheStoreSearch() {
        GameDevice device = Play.mainMenu();
        // The more-games button on the main menu.
        device.tap(525, 176);

        assertTrue(events().contains("MORE_GAMES_BUTTON_EVENT"));
        Intent intent = started(device);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // A store search by publisher name, unlike the rate button's details page.
        assertEquals("market://search?q=pub:Example+Studio", intent.getDataString());
    }

    @Test
    public void moreOpensTheWebPageWhereNoAppTakesTheMarketUri() {
        GameDevice device = Play.dressUp();
        String web = "http://play.google.com/store/apps/developer?id=Example+Studio";
        browserOnlyFor(device, web);

        // The more-games button on the dress-up screen.
        device.tap(660, 1198);

        assertEquals(web, started(device).getDataString());
    }

    private static int plays(Sound sound) throws ReflectiveOperationException {
        // Reads the private streamIds list of the libGDX sound by reflection; its size grows when
        // the sound plays, so comparing sizes before and after a tap counts click sounds.
        Field streams = sound.getClass().getDeclaredField("streamIds");
        streams.setAccessible(true);
        return ((IntArray) streams.get(sound)).size;
    }

    private static String icon(GameDevice device) {
        // The sound button's first child is its icon image, whose texture path tells the on and
        // off states apart.
        Image icon = (Image) onStage(device, SoundButton.class).getChild(0);
        return Play.path(((TextureRegionDrawable) icon.getDrawable()).getRegion().getTexture());
    }

    @Test
    public void soundButtonMutesAndUnmutesAndClicksSoundOnlyWhileOn() throws ReflectiveOperationException {
        GameDevice device = Play.dressUp();
        Music theme = device.game().assetManager.get("music/main_theme.mp3", Music.class);
        Sound click = device.game().assetManager.get("music/click.wav", Sound.class);

        // The sound button on the dress-up screen; the first tap mutes.
        device.tap(405, 1198);
        assertEquals(0f, theme.getVolume(), 0f);
        assertFalse(Config.soundIsEnable);
        assertEquals("texture/generic/buttons/sound_off_button_blue.png", icon(device));
        int clicks = plays(click);
        // A colour button tap while muted; the click sound's play count must stay the same.
        device.tap(136.5f, 160);
        assertEquals(clicks, plays(click));

        // A second tap on the same button turns sound back on.
        device.tap(405, 1198);
        assertEquals(1f, theme.getVolume(), 0f);
        assertTrue(Config.soundIsEnable);
        assertEquals("texture/generic/buttons/sound_on_button_blue.png", icon(device));
        // Another colour button with sound on must add exactly one click play.
        device.tap(46.5f, 160);
        assertEquals(clicks + 1, plays(click));
    }

    @Test
    public void resultPopUpSharesTheStoreLinkAndRates() {
        GameDevice device = Play.mainMenu();
        // The result pop-up is added straight onto the main menu's stage, and one frame lets it
        // act and lay out before it is tapped.
        device.game().stage.addActor(new ResultPopUp(device.game()));
        device.frame();

        // The pop-up's share button.
        device.tap(65, 60);
        assertTrue(events().contains("SHARE_BUTTON_EVENT"));
        Intent chooser = started(device);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser carries the real SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only checks that the store details link for this package is in the text, not the whole
        // message.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + PACKAGE));

        // The pop-up's rate button opens the same dialog as the menu's.
        device.tap(395, 75);
        assertTrue(events().contains("RATE_BUTTON_EVENT"));
        assertEquals("Do you like this game ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void photoWithoutPermissionAsksForItWithTheHintWhereARationaleIsDue() {
        GameDevice device = Play.dressUp();
        // Makes the activity report that a rationale is due for the storage permission, so the
        // hint path is taken.
        shadowOf(device.activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);

        photo(device);

        // 5555 is the request code the game uses for this permission; the permission callback test
        // passes the same code back.
        assertEquals(5555, shadowOf(device.activity).getLastRequestedPermission().requestCode);
        assertEquals(List.of(WRITE), List.of(shadowOf(device.activity).getLastRequestedPermission().requestedPermissions));
        // The hint shown as a toast reuses the permission dialog's title text.
        assertEquals(AndroidConst.SCREEN_SHOOT_PERMISSION_DIALOG_TITLE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionGrantedShowsTheToastDeniedOrCancelledTheDialog() {
        // A bare device, with no screen waited for; the permission callback is called directly as
        // the system would after a request.
        GameDevice device = new GameDevice();

        device.activity.onRequestPermissionsResult(5555, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(AndroidConst.SCREEN_SHOOT_PERMISSION_GRANTED, ShadowToast.getTextOfLatestToast());
        // A grant shows only the toast; no dialog has been shown at all yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A denial shows the dialog with the permission title and message.
        device.activity.onRequestPermissionsResult(5555, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AndroidConst.SCREEN_SHOOT_PERMISSION_DIALOG_TITLE, shadowOf(denied).getTitle());
        assertEquals(AndroidConst.SCREEN_SHOOT_PERMISSION_DIALOG_MESSAGE, shadowOf(denied).getMessage());

        // Empty arrays arrive when the request is cancelled; this must show a new dialog rather
        // than leave the denied one as the latest.
        device.activity.onRequestPermissionsResult(5555, new String[0], new int[0]);
        assertNotSame(denied, ShadowAlertDialog.getLatestAlertDialog());
    }

    private static int[] pngSize(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // A PNG file starts with an 8-byte signature, then the IHDR chunk's 4-byte length and
            // 4-byte type, 16 bytes in all, followed by the image width and height as big-endian
            // ints.
            in.skipBytes(16);
            return new int[]{in.readInt(), in.readInt()};
        }
    }

    @Test
    public void photoWithPermissionSavesTheBackBufferInTheFirstFreeSlot() throws IOException {
        GameDevice device = Play.dressUp();
        // With the permission already granted, the photo is saved at once instead of being asked
        // for.
        shadowOf(device.activity.getApplication()).grantPermissions(WRITE);
        // Screenshots go into a folder named after the app inside the public Downloads directory.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                device.activity.getString(R.string.app_name));

        photo(device);
        File first = new File(folder, "screenshot_1.png");
        // The toast names the file that was written, through the game's message format.
        assertEquals(String.format(AndroidConst.MAKE_SCREEN_SHOOT_MESSAGE_PLACEHOLDER, "screenshot_1.png"), ShadowToast.getTextOfLatestToast());
        // 720 by 1280 is the full back buffer, not a cropped region.
        assertEquals(720, pngSize(first)[0]);
        assertEquals(1280, pngSize(first)[1]);

        photo(device);
        assertTrue(new File(folder, "screenshot_2.png").exists());
        assertEquals(String.format(AndroidConst.MAKE_SCREEN_SHOOT_MESSAGE_PLACEHOLDER, "screenshot_2.png"), ShadowToast.getTextOfLatestToast());

        // Deleting screenshot_1 frees the first slot; the next photo fills it again instead of
        // taking slot 3, so names are tried from 1 upward until a missing one is found.
        assertTrue(first.delete());
        photo(device);
        assertTrue(first.exists());
        assertFalse(new File(folder, "screenshot_3.png").exists());
    }

    @Test
    public void bannerSitsAtTheBottomCentreOverTheGameHiddenAfterItsFailedLoadAndShownOrHiddenAsAsked() {
        GameDevice device = new GameDevice();
        // The layout the activity builds around the game view.
        RelativeLayout container = device.activity.findViewById(R.id.container);

        // The game view is the container's first child, so the banner at index 1 is drawn over it.
        assertEquals(((AndroidGraphics) device.activity.getGraphics()).getView(), container.getChildAt(0));
        View banner = container.getChildAt(1);
        assertTrue(banner instanceof AdView);
        // The banner's layout rules keep it at the bottom edge, centred horizontally.
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        // The banner starts invisible before anything asks to show it.
        assertEquals(View.INVISIBLE, banner.getVisibility());

        device.activity.showBanner(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Asking to show it again while shown leaves it visible.
        device.activity.showBanner(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        device.activity.showBanner(false);
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialLoadsWhenTheLoadingScreenStartsAndShowsWhenAsked() {
        GameDevice device = new GameDevice();
        // The interstitial's load shows up in the log right after the device is built, without
        // waiting for any screen.
        assertTrue(logs("InterstitialAd").stream().anyMatch(msg -> msg.startsWith("loadAd")));

        device.activity.showInterstitial();
        // The show request is observed as a log message starting with show under the same tag.
        assertTrue(logs("InterstitialAd").stream().anyMatch(msg -> msg.startsWith("show")));
    }

    @Test
    public void openLinkViewsTheLink() {
        GameDevice device = new GameDevice();
        device.activity.openLink("https://example.com/games");

        Intent intent = started(device);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/games", intent.getDataString());
    }

    @Test
    public void analyticsEventsReachFirebaseAndTheLog() {
        Play.mainMenu();

        // The exact order is checked here, whereas the launch test only checks that the events are
        // present; the exact list assumes the log holds only this test's run.
        assertEquals(List.of("OPEN_LOAD_SCREEN", "FIRST_RUN", "OPEN_MAIN_SCREEN"), events());
        // The second space-separated word of each analytics log message is the event name, so
        // equal lists mean the same events reach both, in the same order.
        assertEquals(events(), logs("FirebaseAnalytics").stream().map(msg -> msg.split(" ")[1]).collect(Collectors.toList()));
    }
}
