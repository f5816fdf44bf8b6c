/*
 * Recounts the satellites on each GNSS status update and writes the visible, BeiDou, used-in-fix
 * and used-BeiDou counts straight into public fields of the given LocationService. The other
 * overridden callbacks only call super.
 */
package gps.service;

import android.location.GnssStatus;

import androidx.annotation.NonNull;

import com.quavitra.gps_service.LocationService;

/**
 * Function：监听GPS卫星状态数量
 */

public final class SatelliteStatusCallback extends GnssStatus.Callback {

    public final LocationService service;

    public SatelliteStatusCallback(LocationService service) {
        this.service = service;
    }

    @Override
    public void onFirstFix(int ttffMillis) {
        super.onFirstFix(ttffMillis);
    }

    /**
     * Every callback resets all four counters and recounts from scratch. For example, 10
     * satellites with 4 BeiDou, where 6 are used in the fix and 3 of those are BeiDou, give
     * satelliteCount 10, satelliteCountBd 4, useSatelliteCount 6 and useSatelliteCountBd 3.
     */
    @Override
    public void onSatelliteStatusChanged(@NonNull GnssStatus status) {
        super.onSatelliteStatusChanged(status);
        // Zeroing first matters because the loop only increments; without it the counts would pile
        // up across updates.
        service.satelliteCount = 0;
        service.satelliteCountBd = 0;
        service.useSatelliteCount = 0;
        service.useSatelliteCountBd = 0;
        int satelliteCount = status.getSatelliteCount();
        // The total comes straight from the status, and the loop counts the other three.
        service.satelliteCount = satelliteCount;
        // Indices run from 0 to count minus 1, the range GnssStatus accepts for its per-satellite
        // getters.
        for (int i = 0; i < satelliteCount; i++) {
            boolean isBeidou;
            if (status.getConstellationType(i) == GnssStatus.CONSTELLATION_BEIDOU) {
                service.satelliteCountBd++;
                isBeidou = true;
            } else {
                isBeidou = false;
            }
            if (status.usedInFix(i)) {
                service.useSatelliteCount++;
                // Used BeiDou is counted only inside both branches, so it never exceeds either the
                // used count or the BeiDou count.
                if (isBeidou) {
                    service.useSatelliteCountBd++;
                }
            }
        }
    }

    @Override
    public void onStarted() {
        super.onStarted();
    }

    @Override
    public void onStopped() {
        super.onStopped();
    }
}
