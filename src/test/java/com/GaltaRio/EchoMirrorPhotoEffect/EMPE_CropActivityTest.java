/*
 * Robolectric tests of the crop screen, driven as a user would drive it. Each test writes a
 * generated PNG to a temporary file, opens the screen with its file Uri and clicks buttons by id.
 * The tests then check the bitmap the crop view returns, the icon tints, the hand-over to the
 * free-crop screen and the banner fallback.
 */
package com.GaltaRio.EchoMirrorPhotoEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.startapp.sdk.ads.banner.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ImageHolder;

@RunWith(RobolectricTestRunner.class)
public class EMPE_CropActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens the screen on a blue picture with a red top-left corner, as the launcher does. */
    private EMPE_CropActivity open(int width, int height) throws IOException {
        // Blue picture with a 20x20 red square at the top-left; the red marks orientation, so the
        // rotation test can see where that corner went.
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so the colours read back exactly.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EMPE_CropActivity.class)
                .putExtra("image_Uri", Uri.fromFile(file).toString());
        EMPE_CropActivity activity = Robolectric.buildActivity(EMPE_CropActivity.class, intent).setup().get();
        // Runs tasks posted to the main looper during setup, such as the stub BannerView's failure
        // callback, so the banner fallback has already happened before a test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertTint(EMPE_CropActivity activity, int colour, ImageView icon) {
        // Expects the icon's filter to equal a fresh SRC_ATOP filter of the colour resource; this
        // relies on PorterDuffColorFilter comparing by colour and mode.
        assertEquals(new PorterDuffColorFilter(activity.getResources().getColor(colour), PorterDuff.Mode.SRC_ATOP),
                icon.getColorFilter());
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        // Compares a single WxH string, so a failure shows both sizes together.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void opensPictureInSquareMode() throws IOException {
        // Square mode on a 400x300 picture: the largest centred square is 300x300.
        assertSize(300, 300, open(400, 300).cropView.getCroppedBitmap());
    }

    @Test
    public void pictureThatCannotBeOpenedClosesScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EMPE_CropActivity.class)
                .putExtra("image_Uri", Uri.fromFile(new File(folder.getRoot(), "deleted.png")).toString());
        // The file is never created, so the picture cannot be read and the screen is expected to
        // finish during setup.
        assertTrue(Robolectric.buildActivity(EMPE_CropActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void ratioButtonsSetFrameAndMarkOnlyTheirIcon() throws IOException {
        EMPE_CropActivity activity = open(400, 300);
        activity.findViewById(R.id.button16_9).performClick();
        // 16:9 on a picture 400 wide gives 400*9/16 = 225 rows, which fits in 300, so the crop is
        // 400x225.
        assertSize(400, 225, activity.cropView.getCroppedBitmap());
        assertTint(activity, R.color.selected, activity.ratio16x9Icon);

        activity.findViewById(R.id.buttonCustom).performClick();
        // The custom ratio is expected to give 285 rows on the 400-wide picture; the clicked icon
        // turns selected and the one selected before goes back to white.
        assertSize(400, 285, activity.cropView.getCroppedBitmap());
        assertTint(activity, R.color.selected, activity.customIcon);
        assertTint(activity, R.color.white, activity.ratio16x9Icon);

        activity.findViewById(R.id.buttonFree).performClick();
        // Free takes the whole 400x300 picture.
        assertSize(400, 300, activity.cropView.getCroppedBitmap());
    }

    @Test
    public void circleCropsInsideCircleOnly() throws IOException {
        EMPE_CropActivity activity = open(400, 300);
        activity.findViewById(R.id.buttonCircle).performClick();
        Bitmap circle = activity.cropView.getCroppedBitmap();
        // The 300x300 square starts at picture x = 50; its corner lies outside the circle and is
        // transparent, while the centre keeps its blue.
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(Color.BLUE, circle.getPixel(150, 150));

        activity.findViewById(R.id.buttonShowCircleButCropAsSquare).performClick();
        // This mode draws a circle but crops a square, so the corner stays opaque blue.
        assertEquals(Color.BLUE, activity.cropView.getCroppedBitmap().getPixel(0, 0));
    }

    @Test
    public void rotateTurnsPictureBothWays() throws IOException {
        EMPE_CropActivity activity = open(400, 300);
        // Fit image first, so the frame is the whole picture and the rotated size shows in full.
        activity.findViewById(R.id.buttonFitImage).performClick();
        activity.findViewById(R.id.buttonRotateRight).performClick();
        Bitmap right = activity.cropView.getCroppedBitmap();
        assertSize(300, 400, right);
        // A right turn of 90° sends picture (x, y) to (299 - y, x), so the red square moves to x
        // 280..299 at the top, which covers (290, 10).
        assertEquals(Color.RED, right.getPixel(290, 10));

        activity.findViewById(R.id.buttonRotateLeft).performClick();
        Bitmap back = activity.cropView.getCroppedBitmap();
        assertSize(400, 300, back);
        // Turning left undoes it: the size goes back to 400x300 and the red corner returns to the
        // top-left.
        assertEquals(Color.RED, back.getPixel(10, 10));
    }

    @Test
    public void doneHandsScaledCropToFreeCropScreen() throws IOException {
        EMPE_CropActivity activity = open(800, 600);
        // The 800x600 picture gives a 600x600 square crop, which is expected to arrive in
        // ImageHolder scaled to a square as wide as the screen.
        activity.findViewById(R.id.buttonDone).performClick();

        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        assertSize(screenWidth, screenWidth, ImageHolder.bitmap);
        assertEquals(EMPE_FreeCropActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The crop screen also closes itself after starting the free-crop screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backIconAndSystemBackClose() throws IOException {
        EMPE_CropActivity activity = open(40, 30);
        activity.backIcon.performClick();
        assertTrue(activity.isFinishing());

        // A new screen is needed, since the first one is already finishing.
        activity = open(40, 30);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerFallsBackOnlineAndHidesOffline() throws IOException {
        EMPE_CropActivity online = open(40, 30);
        // With the stub Unity banner always failing to load, the screen is expected to hide its
        // container and show a StartApp Banner instead.
        assertEquals(View.GONE, online.bottomBannerContainer.getVisibility());
        RelativeLayout startApp = online.findViewById(R.id.startApp);
        assertEquals(View.VISIBLE, startApp.getVisibility());
        assertTrue(startApp.getChildAt(0) instanceof Banner);

        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means offline; the whole bottom banner area is then expected to be
        // gone.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open(40, 30).findViewById(R.id.baannnerbottom).getVisibility());
    }
}
