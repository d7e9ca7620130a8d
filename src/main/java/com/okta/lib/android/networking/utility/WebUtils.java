/*
 * Normalizes user-entered domains into https base URLs and offers small URL checks.
 * buildBaseURLForDomain lowercases the input and strips whitespace, then takes a URL from the
 * input or fills a template resource with a hub name. It trims trailing slashes, forces https, and
 * returns "" when there is no host. cleanseDomain applies similar dot-splitting rules without
 * adding a scheme, and isValidUrl backs both.
 */
package com.okta.lib.android.networking.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.okta.lib.android.networking.R;

import java.io.Closeable;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Return base url by guessing from given domain.
 * <p/>
 * All of the protocol use https://
 */
public class WebUtils {
    private static final String TAG = WebUtils.class.getSimpleName();

    public static String buildBaseURLForDomain(final String baseUrl, final Context context) {
        Log.i(TAG, "Guessing base url for " + baseUrl);
        if (TextUtils.isEmpty(baseUrl)) {
            Log.v(TAG, "Empty url");
            // Null or empty input is returned unchanged, so callers may get null back.
            return baseUrl;
        }
        String inputBaseURL = baseUrl.toLowerCase();
        //replace all whitespaces with empty character
        //this include space, tabs and line breaks
        inputBaseURL = inputBaseURL.replaceAll("\\s", "");
        String baseURLOutput = null;

        String[] baseURLParams = null;
        String hubBaseURL = null;

        // If user provides full domain
        if (inputBaseURL.startsWith("http://") || inputBaseURL.startsWith("https://")) {
            baseURLOutput = inputBaseURL;
        } else if (inputBaseURL.endsWith(context.getString(R.string.baseurlokta))) {
            baseURLOutput = "https://" + inputBaseURL;
            hubBaseURL = inputBaseURL;
        } else {
            // Splitting drops trailing empty parts but keeps a leading one, so "acme." gives one
            // part and ".com" gives two parts with an empty first.
            baseURLParams = inputBaseURL.split("\\.");
            // If user provides hub prefix
            if (isValidUrl("https://" + inputBaseURL) &&
                    baseURLParams.length == 2 &&
                    baseURLParams[0].length() != 0 &&
                    baseURLParams[1].length() != 0) {
                baseURLOutput = "https://" + inputBaseURL;
            }
            // The hub name is the first label when there are one or two parts, so "acme" and
            // "acme.com" both give "acme"; it is used only when no URL was chosen above.
            hubBaseURL = baseURLParams.length == 2 || baseURLParams.length == 1 ? baseURLParams[0] : inputBaseURL;
            if (baseURLParams.length >= 3) {
                baseURLOutput = "https://" + inputBaseURL;
            }
        }

        if (TextUtils.isEmpty(baseURLOutput)) {
            // Reached for single-label input like "acme", and for two-part input that fails the
            // checks above, such as ".com", where the hub name is empty.
            baseURLOutput = String.format(context.getString(R.string.baseurltemplate_https), hubBaseURL);
        }

        // Remove trailing slash if exists
        while (baseURLOutput.charAt(baseURLOutput.length() - 1) == '/') {
            baseURLOutput = baseURLOutput.substring(0, baseURLOutput.length() - 1);
        }

        // We only allow https connection
        // Replace http with https if match
        if (baseURLOutput.startsWith("http://"))
            baseURLOutput = baseURLOutput.replace("http://", "https://");

        try {
            final URL url = new URL(baseURLOutput);
            Log.d(TAG, "Returning " + baseURLOutput);
            // A URL that parses but has an empty host yields "", the same result as a malformed
            // one.
            return url.getHost().isEmpty() ? "" : baseURLOutput;
        } catch (MalformedURLException ex) {
            Log.e(TAG, "MalformedURLException:" + baseURLOutput, ex);
            baseURLOutput = "";
        }
        return baseURLOutput;
    }

    /**
     * Unlike buildBaseURLForDomain, it keeps case and adds no scheme: "acme" gives "acme",
     * "acme.com" stays "acme.com", "a.b.c" stays whole, and ".com" gives "" because its first
     * label is empty.
     */
    public static String cleanseDomain(String inputDomain) {
        if (TextUtils.isEmpty(inputDomain)) {
            return "";
        }

        String cleansedDomain = inputDomain.replaceAll("\\s", "");

        if (isValidUrl(cleansedDomain)) {
            return cleansedDomain;
        }

        String[] domainSectors = cleansedDomain.split("\\.");
        if (!cleansedDomain.startsWith("https://") &&
                !cleansedDomain.startsWith("http://")
                && isValidUrl("https://" + cleansedDomain)
                && domainSectors.length == 2
                && domainSectors[0].length() != 0
                && domainSectors[1].length() != 0) {
            return cleansedDomain;
        }

        return domainSectors.length == 2 || domainSectors.length == 1 ? domainSectors[0] : cleansedDomain;
    }

    /**
     * Accepts null and swallows IOException after logging it, so it can sit in a finally block
     * without masking the original exception.
     */
    public static void closeStream(final Closeable stream) {
        try {
            if (stream != null)
                stream.close();
        } catch (IOException ioe) {
            Log.e(TAG, "Failed to close the stream", ioe);
        }
    }

    /**
     * Return true if the protocol of a url is https.
     *
     * @param inputURL url string to be checked.
     * @return true if allowed.
     */
    public static boolean isProtocolAllowed(final String inputURL) {
        try {
            final URL url = new URL(inputURL);
            return url.getProtocol().equals("https");
        } catch (MalformedURLException ex) {
            // A malformed url has no https protocol
            return false;
        }
    }

    public static boolean isValidUrl(String url) {
        try {
            URL validatedUrl = new URL(url);
            return !TextUtils.isEmpty(validatedUrl.toURI().getHost());
        } catch (MalformedURLException e) {
            Log.w(TAG, "MalformedURLException. Url is not valid: " + url);
        } catch (URISyntaxException e) {
            Log.w(TAG, "URISyntaxException. Url is not valid: " + url);
        }
        return false;
    }

    /**
     * Strip the protocol from the url
     *
     * @param urlString the original url string
     * @return the url without protocol
     */
    public static String urlParseOutProtocol(final String urlString) {
        String result = "";
        if (urlString != null) {
            try {
                final URL url = new URL(urlString);
                final String protocol = url.getProtocol();
                if (protocol == null || protocol.equals("")) {
                    result = urlString;
                } else {
                    final int k = url.getProtocol().length();
                    result = urlString.substring(k + 3);
                }
            } catch (MalformedURLException ignored) {
            }
        }
        return result;
    }
}
