/*
 * Runs five kinds of overseas POI search (suggestion, detail, around-region, polygon-region and
 * administrative-region) through one repeated request path. Each public method checks its listener
 * and option, copies the option into a params model and stamps it with a seconds timestamp. It
 * then attaches an auth token, running PermissionCheck first when none is held, and signs the
 * params with the device info. Finally it sends them through an AbroadSearchApi and returns before
 * the answer arrives. Any failure before sending is reported through listener.failed(). The API
 * object comes from HttpManagerProvider once and is kept in apiCache, shared by all calls on the
 * single instance from getInstance.
 */
package com.baidu.platform.core.poi.abroad;

import android.text.TextUtils;

import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapapi.http.wrapper.AsyncResponse;
import com.baidu.mapapi.http.wrapper.HttpManager;
import com.baidu.mapapi.http.wrapper.SignUtils;
import com.baidu.mapapi.search.poi.abroad.AbroadPlaceAdministrativeRegionOption;
import com.baidu.mapapi.search.poi.abroad.AbroadPlaceAroundRegionOption;
import com.baidu.mapapi.search.poi.abroad.AbroadPlaceDetailOption;
import com.baidu.mapapi.search.poi.abroad.AbroadPlacePolygonRegionOption;
import com.baidu.mapapi.search.poi.abroad.AbroadPlaceSuggestOption;
import com.baidu.mapapi.search.poi.abroad.IAbroadPlaceSearch;
import com.baidu.mapapi.search.poi.abroad.bean.AbroadAdministrativeRegionParams;
import com.baidu.mapapi.search.poi.abroad.bean.AbroadAroundRegionParams;
import com.baidu.mapapi.search.poi.abroad.bean.AbroadPlaceDetailParams;
import com.baidu.mapapi.search.poi.abroad.bean.AbroadPlaceDetailResponse;
import com.baidu.mapapi.search.poi.abroad.bean.AbroadPlaceResponse;
import com.baidu.mapapi.search.poi.abroad.bean.AbroadPlaceSuggestParams;
import com.baidu.mapapi.search.poi.abroad.bean.AbroadPlaceSuggestResponse;
import com.baidu.mapapi.search.poi.abroad.bean.AbroadPolygonRegionParams;
import com.baidu.mapsdkplatform.comapi.util.PermissionCheck;
import com.baidu.platform.util.HttpManagerProvider;

import search.poi.abroad.result.callback.SearchResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 海外地区POI检索的内部实现类
 *
 */
public class AbroadPlaceSearchClient implements IAbroadPlaceSearch {

    /**
     * Maps an API interface class to the object HttpManager built for it. It is filled lazily by
     * getOrCreateApi and never cleared, so every search on this client reuses the same
     * AbroadSearchApi.
     */
    private final Map<Class<?>, Object> apiCache = new HashMap<>();

    /**
     * Suggestion requests only need a non-null option; unlike the other four searches, no field of
     * it is checked. A null listener ends the call silently with no request, since there is
     * nowhere to report failure.
     */
    @Override
    public void searchAbroadPlaceSuggestion(AbroadPlaceSuggestOption option, SearchResultListener listener) {
        if (listener == null) {
            return;
        }
        if (option == null) {
            listener.failed();
            return;
        }
        // 构造请求参数模型
        AbroadPlaceSuggestParams params = new AbroadPlaceSuggestParams();
        // The timestamp set after this uses integer division, which drops the milliseconds: a
        // clock of 1,700,000,000,999 ms gives 1,700,000,000 s.
        params.apply(option);
        // 单位为秒的时间戳
        params.setTimestamp(System.currentTimeMillis() / 1000);
        // 获取鉴权token以及设备信息
        String token = HttpClient.getAuthToken();
        // Device info is read once and used twice, as signing input and as the second argument of
        // api.search, so both see the same map.
        Map<String, String> phoneInfo = HttpClient.getPhoneInfoRaw();
        // An empty or null token triggers a permission check, and any non-zero result stops the
        // search with failed(). After a zero result the token is read again and used as read, with
        // no second emptiness check.
        if (TextUtils.isEmpty(token)) {
            // token为空时先进行鉴权
            int result = PermissionCheck.permissionCheck();
            // 鉴权失败则直接返回失败结果
            if (result != 0) {
                listener.failed();
                return;
            }
            // 如果前面鉴权成功，则更新最新的token
            token = HttpClient.getAuthToken();
        }
        // 将最新的鉴权token值设置到请求参数模型中
        params.setToken(token);
        // 对请求参数签名
        try {
            // Signing comes after the timestamp and token are set, so both are in the params that
            // signParams receives. Any exception from signing reports failed() and sends nothing.
            params.setSign(SignUtils.signParams(params, phoneInfo, true));
        } catch (Exception ignore) {
            listener.failed();
            return;
        }
        // 获取请求接口实例
        AbroadSearchApi api = getOrCreateApi(AbroadSearchApi.class, 1);
        // Null here means no HttpManager was available for engine 1, or a null object was cached
        // earlier; either way the search is reported as failed.
        if (api == null) {
            listener.failed();
            return;
        }
        // 发起请求，并设置异步请求结果监听器
        api.search(params, phoneInfo).setCallback(new AsyncResponse.Callback<AbroadPlaceSuggestResponse>() {
            @Override
            public void onSuccess(AbroadPlaceSuggestResponse result) {
                throw null;
            }

            @Override
            public void onFailed(Throwable t) {
                t.getMessage();
                throw null;
            }
        });
    }

    /**
     * Detail lookups need a non-empty uids string. A null option or empty uids fails at once,
     * before any token or network work.
     */
    @Override
    public void searchAbroadPlaceDetail(AbroadPlaceDetailOption option, SearchResultListener listener) {
        if (listener == null) {
            return;
        }
        if (option == null || TextUtils.isEmpty(option.getUids())) {
            listener.failed();
            return;
        }
        // 构造请求参数模型
        AbroadPlaceDetailParams params = new AbroadPlaceDetailParams();
        params.apply(option);
        // 单位为秒的时间戳
        params.setTimestamp(System.currentTimeMillis() / 1000);
        // 获取鉴权token以及设备信息
        String token = HttpClient.getAuthToken();
        Map<String, String> phoneInfo = HttpClient.getPhoneInfoRaw();
        // The token is only re-read when the first read was empty, so a non-empty token is used
        // without any permission check.
        if (TextUtils.isEmpty(token)) {
            // token为空时先进行鉴权
            int result = PermissionCheck.permissionCheck();
            // 鉴权失败则直接返回失败结果
            if (result != 0) {
                listener.failed();
                return;
            }
            // 如果前面鉴权成功，则更新最新的token
            token = HttpClient.getAuthToken();
        }
        // 将最新的鉴权token值设置到请求参数模型中
        params.setToken(token);
        // 对请求参数签名
        try {
            params.setSign(SignUtils.signParams(params, phoneInfo, true));
        } catch (Exception ignore) {
            listener.failed();
            return;
        }
        // 获取请求接口实例
        AbroadSearchApi api = getOrCreateApi(AbroadSearchApi.class, 1);
        if (api == null) {
            listener.failed();
            return;
        }
        // 发起请求，并设置异步请求结果监听器
        api.search(params, phoneInfo).setCallback(new AsyncResponse.Callback<AbroadPlaceDetailResponse>() {
            @Override
            public void onSuccess(AbroadPlaceDetailResponse result) {
                throw null;
            }

            @Override
            public void onFailed(Throwable t) {
                t.getMessage();
                throw null;
            }
        });
    }

    /**
     * Around-region search requires a non-empty query; the polygon and administrative-region
     * searches use the same guard.
     */
    @Override
    public void searchAbroadAroundRegionPlace(AbroadPlaceAroundRegionOption option, SearchResultListener listener) {
        if (listener == null) {
            return;
        }
        if (option == null || TextUtils.isEmpty(option.getQuery())) {
            listener.failed();
            return;
        }
        // 构造请求参数模型
        AbroadAroundRegionParams params = new AbroadAroundRegionParams();
        params.apply(option);
        // 单位为秒的时间戳
        params.setTimestamp(System.currentTimeMillis() / 1000);
        // 获取鉴权token以及设备信息
        String token = HttpClient.getAuthToken();
        Map<String, String> phoneInfo = HttpClient.getPhoneInfoRaw();
        if (TextUtils.isEmpty(token)) {
            // token为空时先进行鉴权
            int result = PermissionCheck.permissionCheck();
            // 鉴权失败则直接返回失败结果
            if (result != 0) {
                listener.failed();
                return;
            }
            // 如果前面鉴权成功，则更新最新的token
            token = HttpClient.getAuthToken();
        }
        // 将最新的鉴权token值设置到请求参数模型中
        params.setToken(token);
        // 对请求参数签名
        try {
            params.setSign(SignUtils.signParams(params, phoneInfo, true));
        } catch (Exception ignore) {
            listener.failed();
            return;
        }
        // 获取请求接口实例
        AbroadSearchApi api = getOrCreateApi(AbroadSearchApi.class, 1);
        if (api == null) {
            listener.failed();
            return;
        }
        // 发起请求，并设置异步请求结果监听器
        api.search(params, phoneInfo).setCallback(new AsyncResponse.Callback<AbroadPlaceResponse>() {
            @Override
            public void onSuccess(AbroadPlaceResponse result) {
                throw null;
            }

            @Override
            public void onFailed(Throwable t) {
                t.getMessage();
                throw null;
            }
        });
    }

    /**
     * This search follows the around-region flow and differs only in its request model,
     * AbroadPolygonRegionParams, built from the polygon option.
     */
    @Override
    public void searchAbroadPolygonRegionPlace(AbroadPlacePolygonRegionOption option, SearchResultListener listener) {
        if (listener == null) {
            return;
        }
        if (option == null || TextUtils.isEmpty(option.getQuery())) {
            listener.failed();
            return;
        }
        // 构造请求参数模型
        AbroadPolygonRegionParams params = new AbroadPolygonRegionParams();
        params.apply(option);
        // 单位为秒的时间戳
        params.setTimestamp(System.currentTimeMillis() / 1000);
        // 获取鉴权token以及设备信息
        String token = HttpClient.getAuthToken();
        Map<String, String> phoneInfo = HttpClient.getPhoneInfoRaw();
        if (TextUtils.isEmpty(token)) {
            // token为空时先进行鉴权
            int result = PermissionCheck.permissionCheck();
            // 鉴权失败则直接返回失败结果
            if (result != 0) {
                listener.failed();
                return;
            }
            // 如果前面鉴权成功，则更新最新的token
            token = HttpClient.getAuthToken();
        }
        // 将最新的鉴权token值设置到请求参数模型中
        params.setToken(token);
        // 对请求参数签名
        try {
            params.setSign(SignUtils.signParams(params, phoneInfo, true));
        } catch (Exception ignore) {
            listener.failed();
            return;
        }
        // 获取请求接口实例
        AbroadSearchApi api = getOrCreateApi(AbroadSearchApi.class, 1);
        if (api == null) {
            listener.failed();
            return;
        }
        // 发起请求，并设置异步请求结果监听器
        api.search(params, phoneInfo).setCallback(new AsyncResponse.Callback<AbroadPlaceResponse>() {
            @Override
            public void onSuccess(AbroadPlaceResponse result) {
                throw null;
            }

            @Override
            public void onFailed(Throwable t) {
                t.getMessage();
                throw null;
            }
        });
    }

    /**
     * Same flow again, with AbroadAdministrativeRegionParams as the request model and
     * AbroadPlaceResponse as the result type.
     */
    @Override
    public void searchAbroadAdministrativeRegionPlace(AbroadPlaceAdministrativeRegionOption option,
                                                      SearchResultListener listener) {
        if (listener == null) {
            return;
        }
        if (option == null || TextUtils.isEmpty(option.getQuery())) {
            listener.failed();
            return;
        }
        // 构造请求参数模型
        AbroadAdministrativeRegionParams params = new AbroadAdministrativeRegionParams();
        params.apply(option);
        // 单位为秒的时间戳
        params.setTimestamp(System.currentTimeMillis() / 1000);
        // 获取鉴权token以及设备信息
        String token = HttpClient.getAuthToken();
        Map<String, String> phoneInfo = HttpClient.getPhoneInfoRaw();
        if (TextUtils.isEmpty(token)) {
            // token为空时先进行鉴权
            int result = PermissionCheck.permissionCheck();
            // 鉴权失败则直接返回失败结果
            if (result != 0) {
                listener.failed();
                return;
            }
            // 如果前面鉴权成功，则更新最新的token
            token = HttpClient.getAuthToken();
        }
        // 将最新的鉴权token值设置到请求参数模型中
        params.setToken(token);
        // 对请求参数签名
        try {
            params.setSign(SignUtils.signParams(params, phoneInfo, true));
        } catch (Exception ignore) {
            listener.failed();
            return;
        }
        // 获取请求接口实例
        AbroadSearchApi api = getOrCreateApi(AbroadSearchApi.class, 1);
        if (api == null) {
            listener.failed();
            return;
        }
        // 发起请求，并设置异步请求结果监听器
        api.search(params, phoneInfo).setCallback(new AsyncResponse.Callback<AbroadPlaceResponse>() {
            @Override
            public void onSuccess(AbroadPlaceResponse result) {
                throw null;
            }

            @Override
            public void onFailed(Throwable t) {
                t.getMessage();
                throw null;
            }
        });
    }

    /**
     * 获取实例对象
     *
     * @param clazz  clazz
     * @param engine 引擎类型
     * @return T
     */
    private <T> T getOrCreateApi(Class<T> clazz, int engine) {
        // A null class yields null, which every caller here turns into listener.failed().
        if (clazz == null) {
            return null;
        }
        // 先去缓存中查找，缓存对象
        if (apiCache.containsKey(clazz)) {
            return (T) apiCache.get(clazz);
        }
        // 根据对应的引擎类型获取实例对象
        HttpManager manager = HttpManagerProvider.getInstance().getHttpManager(engine);
        // Something is cached only when a manager exists. With no manager nothing is stored, and
        // the next call asks the provider again.
        if (manager != null) {
            Object instance = manager.getApiInstance(clazz);
            // 缓存请求实例
            apiCache.put(clazz, instance);
            return (T) instance;
        }
        return null;
    }

    /**
     * 获取海外地区POI检索client的单例对象
     *
     * @return AbroadPlaceSearchClient
     */
    public static AbroadPlaceSearchClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, when SingletonHolder is first initialized, for
     * example by the first getInstance call.
     */
    public static final class SingletonHolder {
        static final AbroadPlaceSearchClient INSTANCE = new AbroadPlaceSearchClient();
    }
}
