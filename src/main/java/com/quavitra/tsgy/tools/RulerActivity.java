/*
 * Shows a ruler view whose unit type is switched by a toggle.
 */
package com.quavitra.tsgy.tools;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.quavitra.ruler.RulerView;
import com.quavitra.tsgy.BaseActivity;
import com.quavitra.tsgy.R;

public class RulerActivity extends BaseActivity {

    public RulerView rulerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ruler_activity);

        rulerView = findViewById(R.id.ruler_view);

        SwitchCompat aSwitch = findViewById(R.id.switch_cli);
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked switch sets unit type 0 and an unchecked one sets 1. Until the switch
                // is first toggled, the view keeps whatever unit type it started with.
                rulerView.setUnitType(!isChecked?1:0);
            }
        });
    }
}
