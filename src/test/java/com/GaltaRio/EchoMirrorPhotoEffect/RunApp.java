/*
 * A runnable harness with no assertions. It drives the launcher and then the crop screen through
 * the same intents the app uses. It then renders the crop screen's decor view into a bitmap, so
 * the screen can be inspected as a PNG.
 */
package com.GaltaRio.EchoMirrorPhotoEffect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app under Robolectric: mvn test -Dtest=RunApp -Dimage=picture.png. It answers the
 * launcher's picture request with the given file, as a gallery would, opens the crop screen and
 * writes what that screen shows to target/crop-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws IOException {
        // Without -Dimage, getProperty returns null and new File(null) throws, so the run fails at
        // once.
        File image = new File(System.getProperty("image")).getAbsoluteFile();
        EMPE_MainActivity launcher = Robolectric.buildActivity(EMPE_MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(launcher);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));

        // The crop screen is built from the intent the launcher actually started, so it gets the
        // same image_Uri extra.
        EMPE_CropActivity crop = Robolectric.buildActivity(EMPE_CropActivity.class,
                shadow.getNextStartedActivity()).setup().get();
        // Runs posted main-looper work, such as the stub banner's failure callback, so the drawing
        // shows the settled screen.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = crop.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size from Robolectric's simulated display.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File out = new File("target/crop-screen.png").getAbsoluteFile();
        // FileOutputStream does not create folders, so target must already exist.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Crop screen written to " + out);
    }
}
