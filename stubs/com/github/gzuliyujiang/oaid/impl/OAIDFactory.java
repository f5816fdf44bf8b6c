/*
 * Stand-in, not part of the app: the device id (OAID) service. This machine has no such service,
 * so it reports itself unsupported and answers a request with an error.
 */
package com.github.gzuliyujiang.oaid.impl;

import android.content.Context;

import com.github.gzuliyujiang.oaid.IGetter;
import com.github.gzuliyujiang.oaid.IOAID;

public final class OAIDFactory {
    private static IOAID ioaid;

    public static IOAID create(Context context) {
        if (ioaid == null) {
            ioaid = new IOAID() {
                @Override
                public boolean supported() {
                    return false;
                }

                @Override
                public void doGet(IGetter getter) {
                    getter.onOAIDGetError(new UnsupportedOperationException("no OAID service on this device"));
                }
            };
        }
        return ioaid;
    }
}
