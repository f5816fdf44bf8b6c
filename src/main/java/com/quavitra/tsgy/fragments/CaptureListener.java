/*
 * Capture callback whose single override, for a capture starting, only forwards to the base class,
 * so it adds no behavior of its own.
 */
package com.quavitra.tsgy.fragments;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

public final class CaptureListener extends CameraCaptureSession.CaptureCallback {

    @Override
    public final void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, long timestamp, long frameNumber) {
        super.onCaptureStarted(session, request, timestamp, frameNumber);
    }
}
