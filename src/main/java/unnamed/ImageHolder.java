/*
 * A single static slot, so each hand-over replaces the previous bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Hands a picture from one screen to the next: set before startActivity, read in the next
 * screen's onCreate.
 */
public class ImageHolder {
    public static Bitmap bitmap;
}
