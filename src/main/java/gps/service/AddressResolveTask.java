/*
 * Runnable that reverse-geocodes the service's last location and stores the first address line,
 * with the time it was stored, in static LocationService fields. The static geocodeRequested flag
 * is raised for the duration of the call and cleared in finally, so it drops even when geocoding
 * throws.
 */
package gps.service;

import android.location.Address;

import com.quavitra.gps_service.LocationService;

import java.util.List;

/**
 * Function：连网地址解析工具
 */
public final class AddressResolveTask implements Runnable {

    public final LocationService service;

    public AddressResolveTask(LocationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            // 标记地址解析进行中
            LocationService.geocodeRequested = true;
            List<Address> outerAddress = service.reverseGeocode(service.lastLocation);
            // 获取到地址
            if (outerAddress != null && outerAddress.size() > 0) {
                // Only the first line of the first result is kept; a null or empty result leaves
                // the previous address and time unchanged.
                LocationService.lastAddress = outerAddress.get(0).getAddressLine(0);
                LocationService.lastAddressTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LocationService.geocodeRequested = false;
        }
    }
}
