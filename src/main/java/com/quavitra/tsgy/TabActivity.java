/*
 * Hosts the app's three tabs and runs the start-up work around them. On first use it shows a
 * dialog that cannot be cancelled. Agreeing stores "key_agreed", asks for location, starts ads and
 * broadcasts a show action. Users who agreed on an earlier launch get the location request at once
 * and an update check on the UpdateChecker executor. Each launch updates counters in default
 * SharedPreferences, and after three days and more than five launches these bring up a rating
 * prompt. A static timestamp spaces interstitial loads in onResume at least 30 minutes apart.
 */
package com.quavitra.tsgy;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import permission.ActivityLauncher;
import permission.PermissionChecker;
import permission.PermissionRequester;
import permission.PermissionResultCallback;
import app.ui.InterstitialAdListener;
import app.ui.TabPageChangeListener;
import app.ui.TabRevealer;
import app.update.AppConfig;
import app.update.LaunchStats;
import app.update.UpdateCheckTask;
import app.update.UpdateChecker;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quavitra.ads.core.GAD;
import com.quavitra.ads.utils.Log;
import com.quavitra.ads.utils.PreferenceUtils;
import com.quavitra.gps_service.LocationService;
import com.quavitra.tsgy.fragments.FuncFragment;
import com.quavitra.tsgy.fragments.HomeFragment;
import com.quavitra.tsgy.fragments.MoreFragment;
import com.quavitra.widgets.NoSwipeViewPager;

import devlight.io.library.ntb.NavigationTabBar;

import util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class TabActivity extends BaseActivity {

    /**
     * Kept parallel with fragments: index i in each list describes the same tab, and the pager
     * adapter relies on this for titles.
     */
    public final ArrayList<NavigationTabBar.Model> tabModels;
    public ArrayList<Fragment> fragments;
    private final Handler handler = new Handler();

    /**
     * 30 minutes in milliseconds: 1000 × 60 × 30 = 1,800,000.
     */
    private final static int INTERSTITIAL_INTERVAL = 1000 * 60 * 30;

    public TabActivity() {
        tabModels = new ArrayList<>();
        fragments = new ArrayList<>();
    }


    /**
     * Static, so the spacing holds across TabActivity instances in one process. Its start value of
     * 0 makes the first resume always pass the interval check.
     */
    public static long lastResumeTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_main);

        // The flag is written through default SharedPreferences in onAgree; PreferenceUtils reads
        // that same store.
        boolean agreed = PreferenceUtils.getPrefBoolean(getApplicationContext(), "key_agreed", false);
        // Before agreement, location and ads wait until the user accepts the dialog. The agreed
        // branch skips the dialog entirely.
        if (!agreed) {
            BaseActivityCallbacks callback = new BaseActivityCallbacks() {
                @Override
                public void onAgree() {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TabActivity.this.getApplicationContext());
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    preferences.edit().putBoolean("key_agreed", true).apply();
                    requestLocationPermission();
                    App.instance.initAds();
                    // Sent on the local broadcast bus, so only receivers registered in this
                    // process get it.
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("cn.geekapp.ad.SHOW_ACTION"));
                }
            };

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(TabActivity.this);
            builder.setTitle(R.string.str_protocol_tips);
            final View view = LayoutInflater.from(TabActivity.this).inflate(R.layout.alert_policy, null);
            TextView tv_policy = view.findViewById(R.id.tv_policy);
            // The policy text is HTML from a string resource. A tap anywhere on the TextView opens
            // the policy page, not on single links.
            tv_policy.setText(Html.fromHtml(TabActivity.this.getString(R.string.str_policy_html), Html.FROM_HTML_MODE_COMPACT));
            tv_policy.setOnClickListener(new PolicyLinkListener(TabActivity.this));
            builder.setView(view);
            // Not cancelable, so Back or a tap outside cannot close it; the user must pick Agree
            // or Exit.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.string_agree, new AgreeClickListener(callback));
            builder.setNegativeButton(R.string.str_exit, new ExitClickListener(TabActivity.this, callback));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            requestLocationPermission();
        }

        // Must hold at least three color strings, one per tab, because colors[0] to colors[2] are
        // read below.
        final String[] colors = getResources().getStringArray(R.array.default_preview);
        NavigationTabBar navigationTabBar = findViewById(R.id.ntb);
        NavigationTabBar.Model.Builder homeBuilder = new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.ic_home_black_24dp),
                Color.parseColor(colors[0]));
        homeBuilder.title(getString(R.string.title_home));
        tabModels.add(homeBuilder.build());
        Fragment homeFragment = new HomeFragment();
        Bundle homeArgs = new Bundle();
        // Each fragment gets a title under "param1"; the home tab gets the app title, not its tab
        // title.
        homeArgs.putString("param1", getString(R.string.app_title));
        homeFragment.setArguments(homeArgs);
        fragments.add(homeFragment);

        NavigationTabBar.Model.Builder funcBuilder = new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.ic_baseline_apps_24),
                Color.parseColor(colors[1]));
        funcBuilder.title(getString(R.string.title_func));
        tabModels.add(funcBuilder.build());
        Fragment funcFragment = new FuncFragment();
        Bundle funcArgs = new Bundle();
        funcArgs.putString("param1", getString(R.string.title_func));
        funcFragment.setArguments(funcArgs);
        fragments.add(funcFragment);

        NavigationTabBar.Model.Builder moreBuilder = new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.ic_baseline_more_horiz_24),
                Color.parseColor(colors[2]));
        moreBuilder.title(getString(R.string.title_more));
        tabModels.add(moreBuilder.build());
        Fragment moreFragment = new MoreFragment();
        Bundle moreArgs = new Bundle();
        moreArgs.putString("param1", getString(R.string.title_more));
        moreFragment.setArguments(moreArgs);
        fragments.add(moreFragment);

        // tabModels and fragments now both hold three entries in the same order: home, func, more.
        navigationTabBar.setModels(tabModels);
        final NoSwipeViewPager viewPager = findViewById(R.id.vp_horizontal_ntb);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

        // A limit of 2 with three pages keeps every tab alive while any one is shown, so switching
        // tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCanSwipe(true);

        navigationTabBar.setViewPager(viewPager);
        // 选中第一个标签，绑定了 ViewPager 时同步切换页面
        navigationTabBar.modelIndex = 0;
        if (navigationTabBar.isViewPagerMode) {
            navigationTabBar.viewPager.setCurrentItem(0, true);
        }
        // Asks for a redraw so the bar reflects the modelIndex that was set directly above.
        navigationTabBar.postInvalidate();
        navigationTabBar.setOnPageChangeListener(new TabPageChangeListener(navigationTabBar));
        // TabRevealer runs after 500 ms on the bar's own message queue.
        navigationTabBar.postDelayed(new TabRevealer(navigationTabBar), 500);

        // Runs only for users who had agreed before this launch; someone who agrees now first gets
        // the check on a later launch.
        if (agreed) {
            final UpdateChecker.DefaultUpdateCallback defaultUpdateCallback = new UpdateChecker.DefaultUpdateCallback();
            String baseUrl = "https://www.apphost.example/api/upgrade?appid=YOUR_APP_ID&package_name=" + getPackageName();
            // These static fields configure the shared checker before its task runs; context holds
            // this activity.
            UpdateChecker.context = this;
            UpdateChecker.baseUrl = baseUrl;
            UpdateChecker.channel = AppConfig.channel;
            // Created once on first need and then reused by later TabActivity instances.
            if (UpdateChecker.instance == null) {
                UpdateChecker.instance = new UpdateChecker();
            }
            final UpdateChecker checker = UpdateChecker.instance;
            UpdateChecker.UpdateCallback updateCallback = new UpdateChecker.UpdateCallback() {
                @Override
                public void onUpdateInfo(final UpdateChecker.UpdateInfo info) {
                    // The dialog is posted to the UI thread because this callback can come from
                    // the executor. defaultUpdateCallback runs right away on whichever thread
                    // called onUpdateInfo.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checker.showUpdateDialog(info, false);
                        }
                    });
                    defaultUpdateCallback.onUpdateInfo(info);
                }
            };
            checker.executor.execute(new UpdateCheckTask(checker, updateCallback));
        }

        Context context = getApplicationContext();
        if (context != null) {
            try {
                // 0 means no first-launch time has been stored yet.
                LaunchStats.firstTime = PreferenceManager.getDefaultSharedPreferences(context).getLong("gk_first_time", 0);
                int lastVersionCode = PreferenceManager.getDefaultSharedPreferences(context).getInt("gk_last_version_code", 0);
                // Stays 0 if package info cannot be read, and then a stored code of 0 or more
                // never counts as newer.
                int versionCode = 0;
                try {
                    versionCode = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    AppLog.debug("TAG", "本软件的版本号。。" + versionCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The first-launch clock restarts on a fresh install or an upgrade. With stored
                // code 12 and current 13 it resets to now and stores 13. With both at 13 it keeps
                // the old time.
                if (LaunchStats.firstTime == 0 || versionCode > lastVersionCode) {
                    LaunchStats.firstTime = System.currentTimeMillis();
                    PreferenceUtils.setSettingLong(context, "gk_first_time", LaunchStats.firstTime);
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("gk_last_version_code", versionCode).apply();
                }
                // Incremented on each onCreate of this activity, so a recreated activity counts as
                // another launch.
                LaunchStats.launchCount = PreferenceManager.getDefaultSharedPreferences(context).getInt("gk_launcher_num", 0);
                LaunchStats.launchCount++;
                PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("gk_launcher_num", LaunchStats.launchCount).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Three days is 259,200,000 ms, compared as a float. Because of Math.abs, a clock moved
        // back more than three days also counts.
        boolean threeDaysPassed = LaunchStats.firstTime > 0 && Math.abs(System.currentTimeMillis() - LaunchStats.firstTime) > 3 * 24 * 60 * 60 * 1000f;
        // Example: first launch four days ago with launchCount 6 passes; launchCount 5 fails,
        // since the test is strictly greater.
        if (threeDaysPassed && LaunchStats.launchCount > 5) {
            // 0 when never set, so the first launch that qualifies shows the prompt.
            long next_time = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getLong("market_next_time", 0);
            if (System.currentTimeMillis() > next_time) {
                int title = R.string.market_rate_title, content = R.string.market_rate_content,
                        ok = R.string.market_rate_ok, no = R.string.market_rate_no;

                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Accepting postpones the next prompt by a year: 365 × 86,400,000 =
                        // 31,536,000,000 ms. The 365L keeps the product in long arithmetic.
                        long next_time = System.currentTimeMillis() + 365L * 24 * 60 * 60 * 1000;
                        PreferenceUtils.setSettingLong(getApplicationContext(), "market_next_time", next_time);
                        Context context = getApplicationContext();
                        try {
                            // The market: scheme needs an installed app to handle it. Without one,
                            // startActivity throws and the catch prints it, but the one-year delay
                            // is already stored.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining postpones the prompt by 30 days, 2,592,000,000 ms. This
                        // exceeds the int range, so the 1L keeps the product in long arithmetic.
                        long next_time = System.currentTimeMillis() + 1L * 30 * 24 * 60 * 60 * 1000;
                        PreferenceUtils.setSettingLong(getApplicationContext(), "market_next_time", next_time);
                    }
                };

                showAlertDialog(title, content, ok, no, okListener, noListener);

            }
        }

    }

    /**
     * Checks only the GPS provider. If GPS is off, the user goes to location settings with request
     * 1001, which onActivityResult handles. Otherwise LocationService starts at once.
     */
    public void startLocationService() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isEnable = false;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            isEnable = true;
        }
        if (!isEnable) {
            showToast(R.string.open_gps_tips);
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 1001);
        } else
            startService(new Intent(this, LocationService.class));
    }

    /**
     * 请求获取定位权限，已授予时直接启动定位服务。
     */
    public void requestLocationPermission() {
        boolean hasLocationPermission = PermissionRequester.hasPermissions(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!hasLocationPermission) {
            // Defaults to true, so the explanation dialog appears until a decline on a limited-ad
            // channel stores false. After that, only a toast is shown.
            boolean isTipPermission = PreferenceUtils.getPrefBoolean(getApplicationContext(), "isTipPermission", true);
            if (!isTipPermission) {
                showToast(R.string.have_no_location_permission);
                return;
            }
            showAlertDialog(R.string.used_location_permission,
                    R.string.used_location_permission_desc, R.string.allow,
                    R.string.forbid, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Fine and coarse location are requested together, and onResult is
                            // told whether every requested permission was granted.
                            PermissionRequester requester = new PermissionRequester(TabActivity.this);
                            requester.addPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                            requester.request(new PermissionResultCallback() {
                                @Override
                                public void onResult(boolean allGranted) {
                                    if (!allGranted) {
                                        showToast("获取部分权限成功，但部分权限未正常授予");
                                    } else {
                                        showToast(R.string.get_location_permission_success);
                                        startLocationService();
                                    }
                                }

                                @Override
                                public void onDenied(@NonNull List<String> deniedPermission, boolean permanentlyDenied) {
                                    // After a permanent denial the system prompt can no longer be
                                    // shown, so the app's settings page is opened with request
                                    // code 1025.
                                    if (permanentlyDenied) {
                                        showToast(R.string.have_no_location_permission);
                                        Intent intent = PermissionChecker.buildSettingsIntent(TabActivity.this, deniedPermission);
                                        ActivityLauncher.launchForResult(new ActivityLauncher.ActivityHolder(TabActivity.this), intent, 1025);
                                    } else {
                                        showToast("获取权限失败");
                                    }
                                }
                            });
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showToast(R.string.have_no_location_permission);
                            // Only limited-ad channels remember the decline. Elsewhere the
                            // explanation dialog returns on the next request.
                            if (AppConfig.isLimitAdChannel()) {
                                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                sp.edit().putBoolean("isTipPermission", false).apply();
                            }
                        }
                    });
        } else {
            startLocationService();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached on return from the GPS settings screen opened in startLocationService. That
        // screen always answers RESULT_CANCELED, so GPS itself is asked whether it is on now.
        if (requestCode == 1001) {
            if (((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                startService(new Intent(this, LocationService.class));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ties location tracking to this screen: the service started here is stopped when the
        // activity is destroyed.
        stopService(new Intent(this, LocationService.class));
    }


    @Override
    public void onPause() {
        super.onPause();
        // Marks the app as not in the foreground; onResume sets it back to true.
        AppConfig.isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfig.isResumed = true;
        // Example: a resume 20 minutes after the last accepted one is within 1,800,000 ms and is
        // skipped; one at 31 minutes passes.
        boolean intervalPassed = Math.abs(System.currentTimeMillis() - lastResumeTime) > INTERSTITIAL_INTERVAL;
        if (intervalPassed) {
            // The timestamp is taken before the checks below, so a resume that they stop still
            // starts a new 30-minute wait.
            lastResumeTime = System.currentTimeMillis();
            // Limited-ad channels hold back interstitials for the first 120 minutes after first
            // launch, half the 240 the splash uses.
            boolean isNewInstallUser = AppConfig.isLimitAdChannel() && App.instance.isWithinMinutesOfFirstLaunch(120);
            if (isNewInstallUser) {
                Log.e("showSplash isLimitADChannel isNewInstallUser");
                return;
            }
            if (!AppConfig.adsEnabled) {
                Log.e("showAd is false");
                return;
            }
            if (AppConfig.isLimitAdChannel()) {
                boolean isFirst = !PreferenceUtils.getPrefBoolean(getApplicationContext(), "key_agreed", false);
                if (isFirst) {
                    Log.e("isLimitADChannel and isFirst is true");
                    return;
                }
            }
            // A new manager is made for each load, and InterstitialAdListener is given this
            // activity.
            interstitialManager = GAD.createInterstitialManager();

            interstitialManager.loadInterstitial(TabActivity.this,
                    "YOUR_INTERSTITIAL_UNIT_ID",
                    new InterstitialAdListener(TabActivity.this));
        }


    }


    /**
     * Serves the fragments list by position. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
     * visible tab is resumed and the others stay started.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }


        @Override
        public int getCount() {
            return TabActivity.this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in onCreate rather than creating new ones.
            return TabActivity.this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Relies on tabModels having an entry at every fragment position.
            return tabModels.get(position).getTitle();
        }
    }


}
