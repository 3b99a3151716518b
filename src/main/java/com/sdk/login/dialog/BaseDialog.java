/*
 * Template for the SDK dialog fragments: subclasses name a layout and wire its views, and this
 * class does the inflation and window setup. onCreate stores the host activity before onCreateView
 * runs, so initViews can use activity for resource lookups.
 */
package com.sdk.login.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;

/**
 * Base of the SDK dialogs: a no-title dialog with a transparent background whose content is the
 * layout named by getLayoutName(), handed to initViews once inflated.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * Null until onCreate runs, then set from getActivity.
     */
    protected Activity activity;

    public abstract String getLayoutName();

    public abstract void initViews(View view);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The title must be removed before the view is attached to the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // If getLayoutName names no layout, getIdentifier gives 0 and inflation throws
        // Resources.NotFoundException.
        View view = inflater.inflate(ResourceUtil.getIdentifier(activity, "layout", getLayoutName()), container, false);
        initViews(view);
        return view;
    }
}
