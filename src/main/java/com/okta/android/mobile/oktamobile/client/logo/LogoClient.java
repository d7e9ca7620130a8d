package com.okta.android.mobile.oktamobile.client.logo;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;

import java.net.MalformedURLException;

import javax.inject.Inject;

/**
 * A client to invoke the rest api for fetching organization logo
 */
public class LogoClient {
    private static final String TAG = LogoClient.class.getSimpleName();
    private final MdmApiClient mdmApiClient;
    private final BaseUrlStorage baseUrlStorage;

    @Inject
    public LogoClient(MdmApiClient pMdmApiClient, BaseUrlStorage pBaseUrlStorage) {
        this.mdmApiClient = pMdmApiClient;
        this.baseUrlStorage = pBaseUrlStorage;
    }

    /**
     * Checks if the url String passed is malformed or not.
     * @param imageUrl the URL String representation
     * @return true if it is a proper url, false otherwise.
     */
    private boolean wellFormedUrl(String imageUrl)
    {
        try {
            // For a url without a scheme(://) the Uri is parsed very differently and has no host,
            // so a url is only accepted when a host could be parsed from it.
            String host = Uri.parse(imageUrl).getHost();
            return host != null;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Fetches the logo from the api.
     */
    public void getLogo(String logoUrl,Response.Listener<Bitmap> listener,
                        Response.ErrorListener errorListener) {

        Log.i(TAG, "Fetching logo for " + logoUrl );

        //if there is no logo URL, fall back to the org base URL
        String url = baseUrlStorage.getBaseURL();

        if(!TextUtils.isEmpty(logoUrl)) {
            url = logoUrl;
        }

        GetLogoRequest request = new GetLogoRequest(url,
                listener,
                0, /* use the original width image */
                0, /* use the original height image */
                ImageView.ScaleType.CENTER,
                Bitmap.Config.ARGB_8888, /* image quality */
                errorListener);
        request.setShouldCache(false);

        String requestUrl = request.getUrl();

        if(wellFormedUrl(requestUrl)){
           mdmApiClient.enqueueRequest(request);
        } else {
            Log.e(TAG, "Malformed url for the logo url=" + requestUrl);
            MalformedURLException urlException = new MalformedURLException();
            errorListener.onErrorResponse(new VolleyError("GetLogo url malformed", urlException));
        }
    }
}
