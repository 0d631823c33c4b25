/*
 * Inflates the edit layout and reads ImageHolder.bitmap once in onCreate, so that field must be
 * set before this screen starts; later changes to it are not shown.
 */
package com.GaltaRio.EchoMirrorPhotoEffect;

import android.os.Bundle;
import android.widget.ImageView;

import unnamed.BaseActivity;
import unnamed.ImageHolder;

/**
 * Shows the picture handed over in ImageHolder.bitmap by EMPE_FreeCropActivity.
 */
public class EMPE_ImageEditActivity extends BaseActivity {
    public ImageView editImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empe_activity_image_edit);
        editImage = findViewById(R.id.editImage);
        editImage.setImageBitmap(ImageHolder.bitmap);
    }
}
