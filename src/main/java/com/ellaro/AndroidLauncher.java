/*
 * Hosts the libGDX game inside an Android activity and carries out the platform requests the game
 * makes through ActionResolver. onCreate sets up a fullscreen window, builds the game view from a
 * GameContext that receives this activity, and lays an AdMob banner over it at the bottom. Ad,
 * share and rate actions are posted to the UI thread. A photo request first checks storage-write
 * permission; when it is missing, the request is made and the outcome is reported in
 * onRequestPermissionsResult. Analytics events go to Firebase with one shared Bundle.
 */
package com.ellaro;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.ellaro.base.Config;
import com.ellaro.dressup.LoadScreen;
import com.fluffygames.girls.dressup.highschool.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AndroidLauncher extends AndroidApplication implements ActionResolver, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = AndroidLauncher.class.getName();
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult compares against it to
     * recognise the storage answer.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_DATA = 5555;
    /**
     * Created in initServices, so it is null until onCreate has called that method.
     */
    private AdView bannerView;
    /**
     * initServices only creates it and sets its unit id, so loadInterstitial has to run before
     * showInterstitial has an ad to show.
     */
    private InterstitialAd interstitial;
    private FirebaseAnalytics analytics;
    /**
     * Created empty in onCreate and passed with every analytics event.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, which is why this comes
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        bundle = new Bundle();
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        config.useImmersiveMode = true;
        // The layout supplies the container that both the game view and the banner are added to.
        setContentView(R.layout.main_layout);
        RelativeLayout container = findViewById(R.id.container);
        GameContext gameContext = new GameContext(this);
        gameContext.setLoadScreen(new LoadScreen(gameContext));
        View gameView = initializeForView(gameContext, config);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Must run before the addView calls below, because bannerView only exists once
        // initServices has built it.
        initServices();
        // The game view is added first, so the banner added next is drawn above it, pinned
        // bottom-centre by params.
        container.addView(gameView);
        container.addView(bannerView, params);

    }


    private void initServices() {
        analytics = FirebaseAnalytics.getInstance(this);
        interstitial = new InterstitialAd(this);
        // Debug builds use the test unit id from Config; other builds use the fixed id.
        interstitial.setAdUnitId(Config.isDebug ? Config.TEST_INTERSTITIAL_ID : "YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        bannerView = new AdView(this);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId(Config.isDebug ? Config.TEST_BANNER_ID : "YOUR_BANNER_AD_UNIT_ID");
        // The banner's first ad is requested here, right after it is created.
        bannerView.loadAd(interstitialAdRequest);
        bannerView.setAdListener(new AdListener() {
            // The banner is shown only once an ad has arrived.
            public void onAdLoaded() {
                bannerView.setVisibility(View.VISIBLE);
                Log.d(TAG, "Banner has successful loaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load hides the banner while keeping its place in the layout; the error
                // code goes to the log.
                bannerView.setVisibility(View.INVISIBLE);
                Log.d(TAG, "Banner unloaded with code = " + i);
            }
        });
    }

    @Override
    public void showBanner(final boolean show) {
        try {
            // Views may only be changed on the UI thread, so the change is posted there. When
            // called from another thread, run executes later, outside this try, which then covers
            // only the posting.
            runOnUiThread(new Runnable() {
                // Shows the banner when asked to, and hides it otherwise.
                public void run() {
                    if (show) {
                        bannerView.setVisibility(View.VISIBLE);
                    } else {
                        bannerView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            Gdx.app.log(TAG, e.getMessage());
        }
    }

    @Override
    public void showInterstitial() {

        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    // Shows whatever ad the last loadInterstitial call fetched.
                    interstitial.show();
                }
            });

        } catch (Exception e) {
            Gdx.app.log(TAG, e.getMessage());
        }
    }

    @Override
    public void loadInterstitial() {

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each call builds a new request, so calling it again after an ad has been
                    // shown fetches a fresh ad.
                    AdRequest interstitialAdRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(interstitialAdRequest);
                }
            });

        } catch (Exception e) {
            Gdx.app.log(TAG, e.getMessage());
        }

    }

    @Override
    public void openLink(String link) {
        // Hands the parsed link to whichever app handles ACTION_VIEW for it; there is no fallback
        // here.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Override
    public void share() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The store link is built from this app's own package name, so it stays
                    // correct for any package id.
                    String appLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    String text = "Hi! " + "This is fantastic game!))" + appLink;
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Best android game about poop");
                    // sms_body carries the same text for messaging apps that read that extra
                    // rather than EXTRA_TEXT.
                    shareIntent.putExtra("sms_body", text);
                    shareIntent.setType("text/plain");
                    // The chooser lets the user pick any app that accepts plain text.
                    startActivity(Intent.createChooser(shareIntent, "Share it"));

                }
            });
        } catch (Exception e) {
            Gdx.app.log(TAG, e.getMessage());
        }
    }


    /**
     * Tapping Yes opens the store page for this package through a market: URI, or the web store
     * page if no app handles that URI. Tapping No only dismisses the dialog.
     */
    @Override
    public void rate() {

        try {
            runOnUiThread(new Runnable() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void run() {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                    }
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };


                    // The dialog is built inside the Runnable because it has to be created on the
                    // UI thread.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AndroidLauncher.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    builder.setMessage("Do you like this game ?").setNegativeButton("No", dialogClickListener)
                            .setPositiveButton("Yes", dialogClickListener).show();

                }
            });
        } catch (Exception e) {
            Gdx.app.log(TAG, e.getMessage());
        }
    }

    @Override
    public void more() {
        try {
            // The market: URI opens the store app. Without one, an ActivityNotFoundException leads
            // to the web page instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio")));
        }
    }


    @Override
    public void makePhoto() {
        // Without permission, only the request is made and no photo is taken; the user has to tap
        // again after granting.
        if (!isDownloadPermissionsGranted()) {
            askPermissionsForWritingToExternalStorage();
        } else {
            takeScreenshot();
        }
    }

    private void takeScreenshot() {
        // Files go into a folder named after the app inside the public Downloads directory.
        String screenPath = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getApplicationContext().getString(R.string.app_name);
        // Counter for the file number; the pre-increment below makes the first name tried
        // screenshot_1.png.
        int i = 0;
        // Look for the first unused file name, then save the frame buffer there.
        while (true) {
            try {
                int screen = ++i;
                // If screenshot_1.png and screenshot_2.png already exist, both continue, i reaches
                // 3, and screenshot_3.png is written.
                String screenName = "screenshot_" + screen + ".png";
                FileHandle fileHandle = new FileHandle(screenPath + "/" + screenName);
                if (fileHandle.exists()) {
                    continue;
                }
                // Final because the anonymous Runnable below captures it.
                final String toastMsg = String.format(AndroidConst.MAKE_SCREEN_SHOOT_MESSAGE_PLACEHOLDER, screenName);
                // The last argument flips the rows, since OpenGL returns them bottom-up and the
                // PNG would otherwise be upside down.
                byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), true);
                Pixmap image = new Pixmap(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), Pixmap.Format.RGBA8888);
                // Both buffers hold width × height × 4 bytes of RGBA8888, so the read pixels fill
                // the Pixmap exactly.
                BufferUtils.copy(pixels, 0, image.getPixels(), pixels.length);
                try {
                    PixmapIO.writePNG(fileHandle, image);
                } finally {
                    // Pixmap holds native memory and must be disposed by hand, even if the write
                    // throws.
                    image.dispose();
                }
                // Toasts have to be shown from the UI thread, so the message is posted there.
                runOnUiThread(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                    public void run() {
                        Toast.makeText(getApplicationContext(), toastMsg, Toast.LENGTH_LONG).show();
                    }
                });
            } catch (Exception e) {
                Gdx.app.log(TAG, e.getMessage());
            }
            // Reached after the first name that is not taken, whether it was saved or an exception
            // was logged, so a failed write is not retried under another name.
            break;
        }
    }


    private boolean isDownloadPermissionsGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void askPermissionsForWritingToExternalStorage() {
        // The rationale toast appears only when Android reports that one should be shown; the
        // permission request below is made in every case.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            runOnUiThread(new Runnable() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void run() {
                    Toast permissionMsg = Toast.makeText(getContext(), AndroidConst.SCREEN_SHOOT_PERMISSION_DIALOG_TITLE, Toast.LENGTH_SHORT);
                    permissionMsg.setGravity(Gravity.TOP, 25, 400);
                    permissionMsg.show();
                }
            });
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_DATA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Success needs this request code, at least one result, and the first result granted. Any
        // other code, an empty result or a denial shows the explanation dialog instead.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_DATA
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only confirms the grant; the screenshot is not taken until makePhoto is called
            // again.
            Toast.makeText(getApplicationContext(), AndroidConst.SCREEN_SHOOT_PERMISSION_GRANTED, Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(AndroidConst.SCREEN_SHOOT_PERMISSION_DIALOG_TITLE);
            builder.setMessage(AndroidConst.SCREEN_SHOOT_PERMISSION_DIALOG_MESSAGE);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }


    @Override
    public void sendAnalyticsEvent(String eventType) {
        // The event type is used directly as the Firebase event name.
        analytics.logEvent(eventType, bundle);
        Log.d("sendAnalyticsEvent", eventType);
    }

    /**
     * The bodies of these connection callbacks are empty, so connection events have no effect
     * here.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {


    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }
}
