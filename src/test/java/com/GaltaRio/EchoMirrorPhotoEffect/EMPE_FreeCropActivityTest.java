/*
 * Robolectric tests of the free-crop screen. Each test puts a blue bitmap in ImageHolder, builds
 * the screen and traces on its CropView with synthetic touch events. The tests check the cut shown
 * in ourImage, the hand-over to the edit screen, the rebuilds after reset and rotate, and the
 * banner fallback. Because CropView.points is static, each test relies on the new screen's
 * CropView emptying it.
 */
package com.GaltaRio.EchoMirrorPhotoEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.startapp.sdk.ads.banner.Banner;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CropView;
import unnamed.ImageHolder;

@RunWith(RobolectricTestRunner.class)
public class EMPE_FreeCropActivityTest {

    /** Opens the screen with a blue picture handed over as the crop screen does. */
    private static EMPE_FreeCropActivity open(int width, int height) {
        // Must be set before buildActivity, since the screen reads it while starting.
        ImageHolder.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ImageHolder.bitmap.eraseColor(Color.BLUE);
        EMPE_FreeCropActivity activity = Robolectric.buildActivity(EMPE_FreeCropActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Traces through the points with a finger, from the first to the last. */
    private static void trace(View view, int... xy) {
        // All events share one down time; event times rise with the array index, so they stay in
        // order.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair is the down, the last pair is the up and every pair between is a
            // move; xy must hold an even number of values, and a single pair gives only a down.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, xy[i], xy[i + 1], 0));
        }
    }

    private static Bitmap result(EMPE_FreeCropActivity activity) {
        // Reads the cut from ourImage's drawable; this returns null once the picture has been
        // handed on, as the closed-trace test expects.
        return ((BitmapDrawable) activity.ourImage.getDrawable()).getBitmap();
    }

    @Test
    public void opensPictureFittedToBoxWithCropAreaOfItsSize() {
        EMPE_FreeCropActivity small = open(100, 80);
        // The box is expected to be the screen width less one density unit in pixels; a small
        // picture is grown to within 20 px of it.
        int boxWidth = small.screenWidth - (int) small.getResources().getDisplayMetrics().density;
        assertTrue(small.image.getWidth() >= boxWidth - 20);
        assertEquals(small.image.getWidth(), small.cropLayout.getWidth());
        assertEquals(small.image.getHeight(), small.cropLayout.getHeight());
        // The crop view must trace on the very bitmap shown, so that touch points match its
        // pixels.
        assertSame(small.image, small.cropView.bitmap);

        EMPE_FreeCropActivity large = open(1000, 800);
        // A 1000x800 picture is shrunk to fit, so its width lands between 90% and 100% of the box.
        assertTrue(large.image.getWidth() <= boxWidth && large.image.getWidth() > boxWidth * 0.9);
        assertEquals(large.image.getWidth(), large.cropLayout.getWidth());
    }

    @Test
    public void doneWithoutTraceAsksToCrop() {
        EMPE_FreeCropActivity activity = open(200, 200);
        activity.doneButton.performClick();
        // Lets the snackbar appear before the test looks it up in the window.
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals("Please Crop it", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
    }

    @Test
    public void closedTraceKeepsInsideAndOpensEditor() {
        EMPE_FreeCropActivity activity = open(200, 200);
        // A square from (60,60) to (260,260), ended at (65,65): the ends are about 7.1 px apart,
        // under 40, so the trace is closed and the inside is kept.
        trace(activity.cropView, 60, 60, 260, 60, 260, 260, 60, 260, 65, 65);
        // Five pairs make five points, one per down, move and up event, which also shows that the
        // new screen started from an empty list.
        assertEquals(5, CropView.points.size());
        activity.doneButton.performClick();

        Bitmap cut = result(activity);
        // (160,160) lies inside the square and stays blue; (315,315) lies outside and is cleared.
        assertEquals(Color.BLUE, cut.getPixel(160, 160));
        assertEquals(0, Color.alpha(cut.getPixel(315, 315)));

        // The editor is expected to open within 100 ms of simulated time after Done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(EMPE_ImageEditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The handed bitmap is as wide as the root layout and still has the inside of the trace at
        // (160,160).
        assertEquals(activity.rootLayout.getWidth(), ImageHolder.bitmap.getWidth());
        assertEquals(Color.BLUE, ImageHolder.bitmap.getPixel(160, 160));
        assertEquals(null, result(activity));
        assertFalse(activity.progressDialog.isShowing());
        // After the hand-over, the shown cut is dropped, the progress dialog is closed and the
        // shared trace is empty.
        assertTrue(CropView.points.isEmpty());
    }

    @Test
    public void openTraceKeepsOutside() {
        EMPE_FreeCropActivity activity = open(200, 200);
        // A diamond whose ends, (160,60) and (60,160), are about 141 px apart, which is not under
        // 40, so the trace is open and the outside is kept.
        trace(activity.cropView, 160, 60, 260, 160, 160, 260, 60, 160);
        activity.doneButton.performClick();

        Bitmap cut = result(activity);
        // The diamond's centre is cut away.
        assertEquals(0, Color.alpha(cut.getPixel(160, 160)));
        // The shape is closed from its last point to its first, so the corner outside it is kept.
        assertTrue(Color.alpha(cut.getPixel(60, 60)) > 240);
        assertEquals(0, Color.red(cut.getPixel(60, 60)));
        assertTrue(Color.blue(cut.getPixel(60, 60)) > 240);
    }

    @Test
    public void resetAndRotateStartNewTrace() {
        EMPE_FreeCropActivity activity = open(300, 200);
        CropView first = activity.cropView;
        trace(first, 10, 10, 100, 10, 100, 100);
        // Reset puts a new CropView in place, and its constructor empties the shared trace.
        activity.resetButton.performClick();
        assertNotSame(first, activity.cropView);
        assertTrue(CropView.points.isEmpty());

        trace(activity.cropView, 10, 10, 100, 10, 100, 100);
        activity.rotateButton.performClick();
        // Rotating the 300x200 picture gives a 200x300 image, shown by a new CropView on that same
        // bitmap with an empty trace; it replaces the old view, so cropLayout keeps one child.
        assertEquals(200, activity.image.getWidth());
        assertEquals(300, activity.image.getHeight());
        assertSame(activity.image, activity.cropView.bitmap);
        assertTrue(CropView.points.isEmpty());
        assertEquals(1, activity.cropLayout.getChildCount());
    }

    @Test
    public void closeViewHidesAndBackIconCloses() {
        EMPE_FreeCropActivity activity = open(200, 200);
        // A tap hides the close view only; the screen stays open until the back icon is tapped.
        activity.closeLayout.performClick();
        assertEquals(View.GONE, activity.closeLayout.getVisibility());
        activity.backImage.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerFallsBackOnlineAndHidesOffline() {
        // As on the crop screen, the failing stub Unity banner leads to a StartApp Banner in place
        // of the hidden container; offline, the bottom banner layout is gone.
        EMPE_FreeCropActivity online = open(40, 30);
        assertEquals(View.GONE, online.bottomBannerContainer.getVisibility());
        assertTrue(online.startAppLayout.getChildAt(0) instanceof Banner);

        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open(40, 30).bottomBannerLayout.getVisibility());
    }

    @Test
    public void editScreenShowsHandedPicture() {
        // Checks the edit screen: it must show the exact bitmap object from ImageHolder.
        ImageHolder.bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        EMPE_ImageEditActivity edit = Robolectric.buildActivity(EMPE_ImageEditActivity.class).setup().get();
        assertSame(ImageHolder.bitmap, ((BitmapDrawable) edit.editImage.getDrawable()).getBitmap());
    }
}
