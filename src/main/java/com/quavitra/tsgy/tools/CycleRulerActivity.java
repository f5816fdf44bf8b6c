/*
 * Sizes the circular ruler view to a centered 2:1 rectangle chosen from the screen size.
 */
package com.quavitra.tsgy.tools;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.quavitra.ads.utils.DisplayUtils;
import com.quavitra.cycleruler.CycleRulerView;
import com.quavitra.tsgy.BaseActivity;
import com.quavitra.tsgy.R;

public class CycleRulerActivity extends BaseActivity {
    public CycleRulerView rulerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ruler_cycle_activity);
        rulerView = findViewById(R.id.ruler_view);

        int screenWidthPixels = DisplayUtils.getScreenWidthPixels(this);
        int screenHeightPixels = DisplayUtils.getScreenHeightPixels(this);

        // The width is the smaller of twice the screen width and the screen height, and the height
        // is half of it. For example, 1080×2400 gives 2160×1080, and 1080×1920 gives 1920×960.
        if(screenWidthPixels*2<screenHeightPixels){
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(screenWidthPixels*2, screenWidthPixels);
            frameLayoutParams.gravity = Gravity.CENTER;
            rulerView.setLayoutParams(frameLayoutParams);
        }else{
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(screenHeightPixels, screenHeightPixels/2);
            frameLayoutParams.gravity = Gravity.CENTER;
            rulerView.setLayoutParams(frameLayoutParams);
        }
    }
}
