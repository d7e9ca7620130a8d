/*
 * Configures SimpleActionDialogFragment as a one-button error dialog. newInstance fills the texts
 * and the accept listener, getLayoutId picks the image layout, and onCreateView adds the error
 * icon to the view the base class built.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.okta.android.mobile.oktamobile.R;

/**
 * Dialog with an error image, a title, a message and a single button.
 */
public class ImageDialogFragment extends SimpleActionDialogFragment {

    public static final String TAG = ImageDialogFragment.class.getSimpleName();

    public static ImageDialogFragment newInstance(String title, String message, String buttonText,
                                                  View.OnClickListener listener) {
        ImageDialogFragment fragment = new ImageDialogFragment();
        // The decline text and listener are null and the decline button is hidden, so only the
        // accept button and its listener are used.
        fragment.setTexts(title, message, buttonText, null);
        fragment.setListeners(listener, null);
        fragment.setDeclineButtonVisibility(View.GONE);
        return fragment;
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_image;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout first, and the image view is looked up in its result,
        // so that layout must contain image_dialog_image.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ImageView imageView = rootView.findViewById(R.id.image_dialog_image);
        imageView.setImageResource(R.drawable.ico_error);
        return rootView;
    }
}
