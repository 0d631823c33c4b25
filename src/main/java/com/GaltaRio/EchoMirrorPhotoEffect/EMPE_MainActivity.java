/*
 * Launcher with no layout of its own: onCreate at once asks the system for any image, and
 * onActivityResult either forwards the picked Uri to the crop screen or opens nothing, then closes
 * the launcher either way.
 */
package com.GaltaRio.EchoMirrorPhotoEffect;

import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseActivity;

/**
 * The launcher: asks for a picture and opens EMPE_CropActivity with it.
 */
public class EMPE_MainActivity extends BaseActivity {
    public static final int PICK_IMAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick just closes the app.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent cropIntent = new Intent(this, EMPE_CropActivity.class);
            // The Uri is sent as its string form under the extra key image_Uri, so a screen
            // reading it must use that same key.
            cropIntent.putExtra("image_Uri", data.getData().toString());
            startActivity(cropIntent);
        }
        // Runs for every result, so the launcher never stays in the back stack and Back from the
        // crop screen does not return here.
        finish();
    }
}
