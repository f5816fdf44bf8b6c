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
     * gpsStatusFlag 10, satelliteCount 4, signalType 6 and networkType 3.
     */
    @Override
    public void onSatelliteStatusChanged(@NonNull GnssStatus status) {
        super.onSatelliteStatusChanged(status);
        service.gpsStatusFlag = 0;
        service.satelliteCount = 0;
        service.signalType = 0;
        service.networkType = 0;
        int satelliteCount = status.getSatelliteCount();
        service.gpsStatusFlag = satelliteCount;
        for (int i = 0; i < satelliteCount; i++) {
            // Despite its name, this records whether satellite i is BeiDou, not whether it is used
            // in the fix.
            boolean usedInFix;
            if (status.getConstellationType(i) == GnssStatus.CONSTELLATION_BEIDOU) {
                service.satelliteCount++;
                usedInFix = true;
            } else {
                usedInFix = false;
            }
            if (status.usedInFix(i)) {
                service.signalType++;
                if (usedInFix) {
                    service.networkType++;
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
