/*
 * Robolectric tests of the launcher's two outcomes: a picked picture forwards its Uri to the crop
 * screen, and a cancelled pick opens nothing. In both cases the launcher finishes. The shadow
 * activity records the pick request and feeds the result back to the launcher.
 */
package com.GaltaRio.EchoMirrorPhotoEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EMPE_MainActivityTest {

    @Test
    public void pickedPictureOpensCropScreen() {
        EMPE_MainActivity activity = Robolectric.buildActivity(EMPE_MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // Any content Uri will do, since the launcher never opens it and only passes its string
        // on.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // receiveResult calls onActivityResult with the request code of the recorded request.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        Intent crop = shadow.getNextStartedActivity();
        assertEquals(EMPE_CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picture.toString(), crop.getStringExtra("image_Uri"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledPickJustFinishes() {
        EMPE_MainActivity activity = Robolectric.buildActivity(EMPE_MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Cancelled with no data, so the launcher's condition fails and only finish runs.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        // The last activity started is still the picture request: nothing was opened after it.
        assertEquals(Intent.ACTION_GET_CONTENT, shadow.getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }
}
