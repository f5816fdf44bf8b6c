/*
 * Handles the camera capture session's state for HomeFragment. Once the session is configured, it
 * builds the fragment's preview request and repeats it on the session.
 */
package camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;

import androidx.annotation.NonNull;

import com.quavitra.tsgy.fragments.HomeFragment;

/**
 * Starts the repeating preview request once the capture session is configured.
 */
public final class CameraSessionCallback extends CameraCaptureSession.StateCallback {

    public final HomeFragment fragment;

    public CameraSessionCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession session) {
        try {
            // The built request is stored on the fragment as well as sent, so the fragment holds
            // the request that is running.
            fragment.captureRequest = fragment.previewRequestBuilder.build();
            session.setRepeatingRequest(fragment.captureRequest, fragment.captureCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is sent when configuring fails, so no preview frames arrive.
     */
    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession session) {
    }
}
