package com.okta.android.mobile.oktamobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.LogoListener;
import com.okta.android.mobile.oktamobile.manager.LogoManager;
import com.okta.android.mobile.oktamobile.utilities.ImgUtil;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import javax.inject.Inject;

/**
 * Placeholder for a logo image.
 */
public class LogoView extends FrameLayout implements LogoListener {

    private static final String TAG = LogoView.class.getSimpleName();

    /**
     * Width of logo.
     */
    private int logoWidth = 100;

    /**
     * Height of logo.
     */
    private int logoHeight = 50;

    /**
     * Actual Image View holder for logo.
     */
    private ImageView logoHolder;

    private LogoListener listener;

    @Inject
    LogoManager logoManager;

    private Context context;

    /**
     * The logo bitmap. Keep a reference to allow for resizing.
     */
    private Bitmap logo;

    public LogoView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        getAttributes(attributeSet);
        initUI(context);
    }

    private void getAttributes(AttributeSet attributeSet) {
        // In the layout editor the styled attributes are skipped and the 100x50 defaults stay.
        if (isInEditMode()) {
            return;
        }

        final TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.LogoView);
        // getLayoutDimension returns pixels, or the negative MATCH_PARENT/WRAP_CONTENT constants
        // if the attribute is set that way.
        logoHeight = attributes.getLayoutDimension(0, 50);
        logoWidth = attributes.getLayoutDimension(1, 100);
        attributes.recycle();
    }

    /**
     * Initialize UI of view.
     */
    private void initUI(Context context) {
        // Logo.
        logoHolder = new ImageView(context);
        setDefaultLogo();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        logoHolder.setLayoutParams(lp);

        addView(logoHolder);
    }

    private void setLogo(final Bitmap logoBitmap) {
        // The original bitmap is kept in logo, and setLogoWidth/setLogoHeight re-run this on it.
        logo = logoBitmap;
        logoHolder.setImageBitmap(ImgUtil.scaleToMaxImageSize(logoBitmap, logoWidth, logoHeight));
        // CENTER does no further scaling, because the bitmap is already sized to the bounds.
        logoHolder.setScaleType(ImageView.ScaleType.CENTER);
    }

    /**
     * Fetches logo using given url and returns immediately.
     * Call back is called when logo it received.
     *
     * @param logoUrl  Given Url to fetch logo.
     * @param listener Call back to be notified when logo is received.
     */
    public void fetchLogo(final String logoUrl, final LogoListener listener) {

        // logoManager is only set by initialize, so fetching first throws.
        if (logoManager == null) {
            throw new IllegalStateException("Must call initialize before using view");
        }

        Log.i(TAG, "Fetching logo for " + logoUrl);

        // Only the most recent caller is notified; each fetch replaces the listener.
        this.listener = listener;
        // Returns immediately. The result arrives through this view's LogoListener methods,
        // registered in initialize.
        logoManager.getLogoImg(logoUrl, true);
    }

    /**
     * Initializes logoView's dependencies
     *
     * @param app the application providing the injection component
     */
    public void initialize(final OktaApp app) {
        // Must run before fetchLogo. It injects logoManager and registers this view for download
        // results.
        app.getComponent().inject(this);
        logoManager.registerListener(this);
    }

    @Override
    public void logoDownloadFailed(final VolleyError error) {
        // On failure the current image is left unchanged.
        VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);

        if (listener != null) {
            listener.logoDownloadFailed(error);
        } else {
            Log.d(TAG, "No listener registered");
        }
    }

    @Override
    public void logoDownloadedSuccessfully(final Bitmap newLogo) {
        Log.i(TAG, "Received logo");
        // The view is updated before forwarding. The listener receives the unscaled bitmap.
        setLogo(newLogo);

        logoHolder.invalidate();
        if (listener != null) {
            listener.logoDownloadedSuccessfully(newLogo);
        } else {
            Log.d(TAG, "No listener registered");
        }
    }

    /**
     * Reset logo to default image.
     */
    public void setDefaultLogo() {
        Log.d(TAG, "Setting logo to default");
        Drawable logoImg = ResourcesCompat.getDrawable(getResources(), R.drawable.logo, null);
        logoHolder.setImageDrawable(logoImg);
        logoHolder.setScaleType(ImageView.ScaleType.CENTER);
        logoHolder.invalidate();
    }

    /**
     * Rescales the kept logo immediately with the new bound.
     */
    public void setLogoHeight(int logoHeight) {
        this.logoHeight = logoHeight;
        if (logo != null) {
            setLogo(logo);
        }
    }

    public void setLogoWidth(int logoWidth) {
        this.logoWidth = logoWidth;
        if (logo != null) {
            setLogo(logo);
        }
    }
}
