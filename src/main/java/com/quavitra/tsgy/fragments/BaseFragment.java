/*
 * Gives subclass fragments a fixed creation order: createView builds the view, initView wires it,
 * and only then is the fragment marked created. The first resume after that runs loadData. Because
 * needsLoad is never set back to true, loading happens once per fragment instance.
 */
package com.quavitra.tsgy.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quavitra.tsgy.BaseActivity;

public abstract class BaseFragment extends Fragment {
    public View rootView;
    public BaseActivity activity;
    public boolean created = false;
    public boolean needsLoad = true;

    public abstract View createView(LayoutInflater inflater, ViewGroup container);
    public abstract void initView();
    public abstract void loadData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity, or this cast throws.
        activity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView(inflater, container);
        initView();
        created = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (created && needsLoad) {
            loadData();
            needsLoad = false;
        }
    }
}
