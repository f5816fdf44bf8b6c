/*
 * Turns each JPEG frame from the ImageReader into an upright bitmap on HomeFragment's preview
 * image. The frame is rotated by the fragment's sensorRotation.
 */
package camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.media.ImageReader;

import com.quavitra.tsgy.fragments.HomeFragment;

import java.nio.ByteBuffer;

/**
 * Decodes each JPEG preview frame, turns it by the sensor rotation and shows it in previewImage.
 */
public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {

    public final HomeFragment fragment;

    public ImageAvailableListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // Older frames still queued are dropped, so only the newest frame is drawn. When no frame
        // is ready, the call returns null and nothing happens.
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        // The bytes are already copied, so the Image goes back to the reader before decoding.
        // Without this the reader would run out of images to hand out.
        image.close();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Bytes that do not decode, or a fragment with no preview view, drop the frame.
        if (bitmap == null || fragment.previewImage == null) {
            return;
        }
        Matrix matrix = new Matrix();
        // With a sensorRotation of 90, a 640x480 frame becomes a 480x640 bitmap. The true flag
        // filters the pixels while they turn.
        matrix.postRotate(fragment.sensorRotation);
        fragment.previewImage.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }
}
