/*
 * Inflates and binds a fragment's layout, and turns resume, pause, hide and show into a single
 * visibility callback.
 */
package com.fenvidor.comic.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment whose view is inflated from getLayoutId() and bound with ButterKnife. It hears
 * onVisibilityChanged as it is shown and hidden (resumed, paused, or shown and hidden by its
 * activity); loaded turns true the first time it is shown.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Never set back to false, so it tells a subclass whether it has ever been visible.
     */
    protected boolean loaded;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment that resumes is not reported as visible.
        if (!isHidden()) onVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        // Mirrors onResume: only a fragment that is shown reports going away.
        if (!isHidden()) onVisibilityChanged(false);
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    /**
     * Overrides must call super, or loaded stays false.
     */
    protected void onVisibilityChanged(boolean visible) {
        if (visible) loaded = true;
    }

    @Override
    public void onDestroyView() {
        // Relies on this class's onCreateView having set the unbinder, so subclasses that override
        // onCreateView must call super.
        unbinder.unbind();
        super.onDestroyView();
    }
}
