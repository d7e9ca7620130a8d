/*
 * Builds an overlay screen from a shared wrapper layout. The wrapper's toolbar gets the subclass
 * title and a navigation button that asks the host activity to clear the overlay. The subclass
 * then fills the wrapper's content container, and an OktaActivity host may add a test button to
 * the toolbar.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.framework.OktaActivity;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;

/**
 * Fragment used to overlay a new view. Subclasses need to override
 * getTitle and inflateContentView.
 */
public abstract class OverlayFragment extends Fragment {

    private static final String TAG = "OverlayFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with a null parent, so the layout params on the XML root are not resolved
        // against the passed container.
        ViewGroup overlayWrapper = (ViewGroup)inflater.inflate(R.layout.fragment_overlay, null);

        ViewGroup contentContainer = (ViewGroup)overlayWrapper.findViewById(R.id.content_container);

        Toolbar toolbar = (Toolbar)overlayWrapper.findViewById(R.id.fragment_overlay_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainTabHostActivity)getActivity()).clearOverlay();
            }
        });
        toolbar.setTitle(getTitle());

        inflateContentView(inflater, contentContainer);

        if (getActivity() instanceof OktaActivity) {
            ((OktaActivity)getActivity()).addTestButton(toolbar);
        }

        return overlayWrapper;
    }

    /**
     * Returns the title of the fragment overlay.
     *
     * @return the title of the overlay fragment, to be displayed in the title.
     */
    public abstract String getTitle();

    /**
     * The returned view is not used by onCreateView, so implementations must add their content to
     * viewGroup themselves.
     */
    public abstract View inflateContentView(LayoutInflater inflater, ViewGroup viewGroup);
}
