/*
 * Starts the home camera once the TextureView can draw. The fragment picks a camera for the
 * surface size before it opens it.
 */
package camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.quavitra.tsgy.fragments.HomeFragment;

/**
 * Opens the back camera for the home preview once the TextureView's surface is ready.
 */
public final class TextureListener implements TextureView.SurfaceTextureListener {

    public final HomeFragment fragment;

    public TextureListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // Kept in this order, so the camera is chosen for this width and height before openCamera
        // runs.
        fragment.chooseCamera(width, height);
        fragment.openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Returning true lets the view release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
