/*
 * Stand-in, not part of the app: the device id (OAID) service. This machine has no such service,
 * so it reports itself unsupported and answers a registration with an error.
 */
package oaid;

import android.content.Context;

import deviceid.OaidListener;

public final class OaidHelper {
    private static OaidHelper instance;

    public static OaidHelper get(Context context) {
        if (instance == null) {
            instance = new OaidHelper();
        }
        return instance;
    }

    public boolean isSupported() {
        return false;
    }

    public void register(OaidListener listener) {
        listener.onError(new UnsupportedOperationException("no OAID service on this device"));
    }
}
