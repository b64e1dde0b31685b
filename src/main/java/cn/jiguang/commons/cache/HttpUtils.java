/*
 * Sends HTTP requests through HttpClient2 and keeps a few values in one private SharedPreferences
 * file. executeWithRedirects follows redirects itself: it turns automatic redirects off, adds the
 * app-key and uid headers on every hop, and resolves each Location header through
 * resolveRedirectUrl. sendRequest makes a single request and wraps the reply in an Hr whose body
 * and header map are never null. All the preference getters and setters share the instance that
 * getPrefs opens lazily into prefsRef, so AppContext must already hold a context when the first
 * one runs. getAddress reverses the value stored by setEncodedAddress with decodeString and falls
 * back to defaultAddress.
 */
package cn.jiguang.commons.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jiguang.internal.Hr;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * HTTP request and preference helpers.
 */
public final class HttpUtils {

    public static final String hostKey = StringDecoder.decode(new byte[]{});
    public static final String ipKey = StringDecoder.decode(new byte[]{});
    public static final String encodedAddressKey = StringDecoder.decode(new byte[]{});
    public static final String switchKey = StringDecoder.decode(new byte[]{});
    public static final String enabledKey = StringDecoder.decode(new byte[]{});
    public static final String flagKey = StringDecoder.decode(new byte[]{});
    /**
     * Maximum number of requests made while following redirects
     */
    private static final int MAX_REDIRECTS = 3;
    /**
     * Empty until getPrefs first opens the preferences file; every preference accessor reads the
     * instance through it.
     */
    private static AtomicReference<SharedPreferences> prefsRef = new AtomicReference<>();
    public static final String defaultAddress = StringDecoder.decode(new byte[]{});

    /**
     * Execute HTTP request with redirect support
     * Makes at most MAX_REDIRECTS requests, following 301/302/303/307/308 redirects
     *
     * @param url        the request URL
     * @param httpMethod HTTP method (GET, POST, HEAD, etc.)
     * @return HttpResponse from the final request, or one carrying the redirect error
     */
    public static HttpResponse executeWithRedirects(String url, String httpMethod) {

        String currentUrl = url;
        String currentMethod = httpMethod;
        // Counts redirects taken. Three redirect replies in a row raise it to 1, 2 and then 3,
        // which ends the loop. No fourth request is sent, and the method returns the status -1
        // error built below.
        int redirectCount = 0;

        while (redirectCount < MAX_REDIRECTS) {
            HttpRequest request = new HttpRequest(currentUrl);
            request.setMethod(currentMethod);
            // Redirects are switched off so that this loop sees every 3xx reply and can build each
            // next request itself.
            request.setFollowRedirects(false);

            // attach app key and uid headers
            try {
                // Any failure while reading app info is logged and ignored, so the request still
                // goes out, possibly without these headers.
                AppInfo.getInstance();
                String appKey = AppInfo.getAppKey();
                long jcoreTs = AppInfo.getInstance().getUid();

                if (!TextUtils.isEmpty(appKey)) {
                    request.addHeader(HttpHeaders.APP_KEY, appKey);
                }
                // The uid header is added whenever getUid returns, even when the value is 0 or
                // negative.
                request.addHeader(HttpHeaders.UID, String.valueOf(jcoreTs));
            } catch (Throwable hs) {
                Logger2.d("", "s hs error: " + hs.getMessage());
            }

            HttpResponse response = HttpClient2.execute(request);
            int statusCode = response.getStatusCode();

            // Check if redirect is needed
            if (statusCode == 301 ||
                    statusCode == 302 ||
                    statusCode == 303 ||
                    statusCode == 307 ||
                    statusCode == 308) {

                String locationHeader = null;
                // The header map may be null. A missing or empty Location returns the 3xx response
                // itself with an error message set, so the caller still sees the original status
                // code.
                if (response.getHeaders() != null) {
                    locationHeader = response.getHeaders().get("Location");
                }

                if (TextUtils.isEmpty(locationHeader)) {
                    Logger2.d("", "redirect without location: " + statusCode);
                    response.setErrorMessage("redirect failed: no location header");
                    return response;
                }

                // Resolve relative URL
                String nextUrl = resolveRedirectUrl(locationHeader, currentUrl);
                // A null result means the location could not be parsed against the current URL.
                // The redirect response is returned with an error message rather than followed.
                if (nextUrl == null) {
                    Logger2.d("", "parse redirect url failed");
                    response.setErrorMessage("redirect failed: invalid location");
                    return response;
                }

                redirectCount++;
                String logPrefix = String.format("", redirectCount, currentUrl, nextUrl);
                Logger2.i("", logPrefix);

                // For 303 See Other, switch to GET method
                if (statusCode == 303) {
                    // A 303 reply always makes the next hop a GET; the other redirect codes carry
                    // the current method forward.
                    currentMethod = "GET";
                } else if (currentMethod.equals("HEAD")) {
                    currentMethod = "HEAD";
                }

                // The next pass builds a new request for this URL and attaches the headers again.
                currentUrl = nextUrl;
            } else {
                // Not a redirect, return response
                return response;
            }
        }

        // Max redirects exceeded
        Logger2.d("", "too many r: " + MAX_REDIRECTS);
        // Reached only after MAX_REDIRECTS redirects. This response is built locally for the last
        // redirect target, not received from a server, and carries status -1.
        HttpResponse errorResp = new HttpResponse(currentUrl);
        errorResp.setStatusCode(-1);
        errorResp.setErrorMessage("too many redirects, max " + MAX_REDIRECTS + " exceeded");
        return errorResp;
    }

    public static String getIp() {
        // Returns an empty string when no ip has been stored.
        return getPrefs().getString(ipKey, "");
    }

    public static void setIp(String ip) {
        getPrefs().edit().putString(ipKey, ip).apply();
    }

    public static void setEncodedAddress(String value) {
        getPrefs().edit().putString(encodedAddressKey, value).apply();
    }

    private static String resolveRedirectUrl(String location, String baseUrl) {
        if (TextUtils.isEmpty(location)) {
            return null;
        }

        // If location is already absolute URL, use it directly
        if (location.startsWith("http://") || location.startsWith("https://")) {
            return location;
        }

        // Resolve relative URL
        try {
            URL base = new URL(baseUrl);
            URL resolved = new URL(base, location);
            return resolved.toString();
        } catch (Throwable e) {
            Logger2.d("", "parse redirect url failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Called only through enableFlag and disableFlag.
     */
    private static void setFlag(boolean flag) {
        getPrefs().edit().putBoolean(flagKey, flag).apply();
    }

    public static boolean isFlag() {
        return getPrefs().getBoolean(flagKey, false);
    }

    public static boolean isEnabled() {
        return getPrefs().getBoolean(enabledKey, false);
    }

    /**
     * Makes one request with HttpRequest's own redirect setting left unchanged. Returns null only
     * when HttpClient2.execute returns null.
     */
    public static Hr sendRequest(String httpMethod, String url, Map<String, String> headers, byte[] data) {
        HttpRequest request = new HttpRequest(url);
        request.setMethod(httpMethod);
        if (data != null) {
            request.setBody(data);
        }
        if (headers != null) {
            request.setHeaders(headers);
        }

        HttpResponse response = HttpClient2.execute(request);

        if (response != null) {
            byte[] dataBytes = response.getBody();
            // ensure data is not null
            if (dataBytes == null) {
                // A missing body becomes an empty array and missing headers become an empty map,
                // so users of Hr never receive null for either.
                dataBytes = new byte[0];
            }
            // ensure header is not null
            Map<String, String> headerMap = response.getHeaders();
            if (headerMap == null) {
                headerMap = new HashMap<>();
            }
            return new Hr(
                    response.getStatusCode(),
                    headerMap,
                    dataBytes
            );
        }

        return null;
    }

    public static void setHost(String host) {
        getPrefs().edit().putString(hostKey, host).apply();
    }

    public static String getHost() {
        return getPrefs().getString(hostKey, "");
    }

    public static void setEnabled(boolean val) {
        getPrefs().edit().putBoolean(enabledKey, val).apply();
    }

    /**
     * Walks the response headers in the map's own iteration order and compares each name, ignoring
     * case, with the four known header names. The first match whose value is non-empty is
     * returned, so when several are present the map order decides, not the order of targetHeaders.
     * Returns null when there is no match.
     */
    public static String getHeaderValue(HttpResponse response) {
        if (response == null || response.getHeaders() == null) {
            return null;
        }

        Map<String, String> headers = response.getHeaders();
        // Return the first non-empty value of any of the known headers
        String[] targetHeaders = {HttpHeaders.VALUE_HEADER_PRIMARY, HttpHeaders.VALUE_HEADER_SECONDARY,
                HttpHeaders.VALUE_HEADER_TERTIARY, HttpHeaders.VALUE_HEADER_QUATERNARY};
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String headerName = entry.getKey();
            if (TextUtils.isEmpty(headerName)) continue;

            for (String h : targetHeaders) {
                if (headerName.equalsIgnoreCase(h)) {
                    String headerValue = entry.getValue();
                    if (!TextUtils.isEmpty(headerValue)) {
                        Logger2.i("", "" + headerName + ": " + headerValue);
                        return headerValue;
                    }
                }
            }
        }
        return null;
    }

    /**
     * XORs every char with the same constant. XOR undoes itself, so calling this twice returns the
     * input, and the same method can also produce the stored form. Null or empty input is returned
     * as given.
     */
    public static String decodeString(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= 2000;
        }
        return new String(chars);
    }

    public static void setSwitchEnabled(boolean enabled) {
        getPrefs().edit().putBoolean(switchKey, enabled).apply();
    }

    public static void enableFlag() {
        setFlag(true);
    }

    public static void disableFlag() {
        setFlag(false);
    }

    /**
     * Falls back to defaultAddress when nothing is stored, when decoding gives an empty string, or
     * when anything throws, including getPrefs failing because there is no context.
     */
    public static String getAddress() {
        try {
            SharedPreferences prefs = getPrefs();
            String encoded = prefs.getString(encodedAddressKey, "");
            if (!TextUtils.isEmpty(encoded)) {
                String decoded = decodeString(encoded);
                if (!TextUtils.isEmpty(decoded)) {
                    return decoded;
                }
            }
        } catch (Throwable e) {
            // Ignore and return default
        }
        return defaultAddress;
    }

    /**
     * The first call opens the "cn.jiguang.prefs" file in private mode. A null context from
     * AppContext throws NullPointerException here, which only getAddress catches.
     */
    private static SharedPreferences getPrefs() {
        if (prefsRef.get() == null) {
            prefsRef.set(AppContext.getContext().getSharedPreferences("cn.jiguang.prefs", Context.MODE_PRIVATE));
        }
        return prefsRef.get();
    }
}
