/*
 * Builds the "more" page: it inflates a layout, fills in the contact and version text, and gives
 * each row a click action. The update row sets the static fields of UpdateChecker and then hands
 * an UpdateCheckTask to the checker's executor. The task's callback posts the update dialog back
 * to the UI thread. The other rows open WebActivity, passing a title, a url and sometimes a
 * share-menu flag as intent extras. The filing row is hidden on the googleplay channel and
 * clickable on any other. initView reads rootView, so the inflated view must exist before it runs.
 */
package com.quavitra.tsgy.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.update.AppConfig;
import app.update.UpdateCheckTask;
import app.update.UpdateChecker;

import com.quavitra.ads.utils.SystemUtil;
import com.quavitra.tsgy.R;
import com.quavitra.tsgy.WebActivity;

public class MoreFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.more_fragment, container, false);
    }

    @Override
    public final void initView() {

        ((TextView)rootView.findViewById(R.id.email)).setText("support@app.example");
        ((TextView)rootView.findViewById(R.id.version)).setText(SystemUtil.getLocalVersionName(getActivity()) + " (" + AppConfig.channel + ")");

        rootView.findViewById(R.id.check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity context = getActivity();
                String url = "https://www.apps.example/api/upgrade?appid=2580&package_name="+getActivity().getPackageName();
                // These fields are static and shared, so they are rewritten on every click, before
                // the instance exists. A checker created by an earlier click therefore still sees
                // the current context and url.
                UpdateChecker.context = context;
                UpdateChecker.baseUrl = url;
                UpdateChecker.channel = AppConfig.channel;
                // lazily create the shared checker
                if (UpdateChecker.instance == null) {
                    // The checker is created once and reused on later clicks, which also reuses
                    // its executor.
                    UpdateChecker.instance = new UpdateChecker();
                }
                UpdateChecker checker = UpdateChecker.instance;
                UpdateChecker.UpdateCallback callback = new UpdateChecker.UpdateCallback() {
                    @Override
                    public void onUpdateInfo(UpdateChecker.UpdateInfo info) {
                        // The task runs on the executor, so the dialog is posted to the main
                        // thread before it is shown.
                        activity.runOnUiThread(() -> checker.showUpdateDialog(info, true));
                    }
                };
                // The check runs off the UI thread; this click handler returns at once.
                checker.executor.execute(new UpdateCheckTask(checker, callback));

            }
        });

        rootView.findViewById(R.id.blog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure while starting the page is only logged, so a bad click cannot crash
                // the fragment.
                try {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("title", getString(R.string.blog));
                    intent.putExtra("url", getString(R.string.blog_url));
                    intent.putExtra("showShareMenu", false);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        rootView.findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("title", getString(R.string.feedback));
                    intent.putExtra("url", "https://www.apps.example/feedback/2580.html?showmode=simple");
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        rootView.findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("title", getString(R.string.privacy));
                    intent.putExtra("showShareMenu", false);
                    // An exact, case-sensitive match on "googleplay" picks the first page, and any
                    // other channel gets the second. A null channel throws here and is caught
                    // below.
                    intent.putExtra("url", AppConfig.channel.equals("googleplay")?"https://www.apps.example/privacy.html?lang=en&name=R1BTIEFsdGl0dWRlIFJhbmdlZmluZGVy&com=WGkgJ2FuIENodXhpIEN1bHR1cmFsIENvbW11bmljYXRpb24gQ28uLCBMVEQ&sdk=admob":"https://www.apps.example/topic_detail/0152.html?showmode=simple");
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        View icp = rootView.findViewById(R.id.icp);
        // A constant receiver makes a null channel simply false, so the row stays visible and
        // clickable.
        if("googleplay".equalsIgnoreCase(AppConfig.channel)){
            icp.setVisibility(View.GONE);
        }else {
            icp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("title", "APP备案编号");
                        intent.putExtra("showShareMenu", false);
                        intent.putExtra("url", "https://beian.miit.gov.cn/");
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public final void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }
}
