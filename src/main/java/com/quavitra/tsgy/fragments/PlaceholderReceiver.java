/*
 * A broadcast receiver that ignores every broadcast, since its onReceive body is empty.
 */
package com.quavitra.tsgy.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PlaceholderReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        //空函数，什么都不做
    }
}
