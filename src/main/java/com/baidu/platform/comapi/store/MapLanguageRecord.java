/*
 * Keeps two settings, each in its own StoreClient behind one lazily created shared instance: the
 * chosen map language, saved as its enum ordinal under "map_language", and the abroad
 * multi-language authorization flag under "map_language_permission". Readers fall back to CHINESE
 * and false when a store is missing. The language reader also falls back to CHINESE for an
 * out-of-range number. syncAbroadMultiLanguagePermission copies PermissionUtils' current answer
 * into the flag store, and clearAll empties both.
 */
package com.baidu.platform.comapi.store;

import com.baidu.mapapi.PermissionUtils;
import com.baidu.mapapi.map.MapLanguage;

/**
 * 海外多语言信息管理类.
 */
public class MapLanguageRecord {

    /**
     * volatile so that a thread seeing a non-null reference in the unlocked first check also sees
     * a fully built object.
     */
    private static volatile MapLanguageRecord sInstance;
    private StoreClient mapLanguageStore;
    private StoreClient abroadPermissionStore;

    private MapLanguageRecord() {
        mapLanguageStore = new StoreClient("map_language");
        abroadPermissionStore = new StoreClient("map_language_permission");
    }

    /**
     * 获取单例对象
     *
     * @return MapLanguageRecord
     */
    public static MapLanguageRecord newInstance() {
        if (sInstance == null) {
            // The null test is repeated under the lock so two threads that both passed the first
            // test still build only one instance.
            synchronized (MapLanguageRecord.class) {
                if (sInstance == null) {
                    sInstance = new MapLanguageRecord();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取地图语言
     *
     * @return MapLanguage
     */
    public MapLanguage getMapLanguage() {
        if (mapLanguageStore != null) {
            // CHINESE's ordinal is passed as readInt's fallback argument. The range check below
            // also maps a stored -1, or a value equal to values().length, to CHINESE. Because
            // ordinals are stored, reordering MapLanguage constants changes the meaning of numbers
            // already saved.
            int value = mapLanguageStore.readInt(MapLanguage.CHINESE.ordinal());
            MapLanguage[] languages = MapLanguage.values();
            if (value >= 0 && value < languages.length) {
                return languages[value];
            }
        }
        return MapLanguage.CHINESE;
    }

    /**
     * 设置地图语言
     *
     * @param newLanguage 待设置的地图语言
     */
    public void setMapLanguage(MapLanguage newLanguage) {
        if (newLanguage != null && mapLanguageStore != null) {
            mapLanguageStore.writeInt(newLanguage.ordinal());
        }
    }

    /**
     * 清除地图语言
     */
    public void clearMapLanguage() {
        if (mapLanguageStore != null) {
            mapLanguageStore.remove();
        }
    }

    /**
     * 获取海外多语言业务鉴权结果
     *
     * @return true表示有权限，false：无权限
     */
    public boolean getAbroadMultiLanguagePermission() {
        if (abroadPermissionStore != null) {
            return abroadPermissionStore.readBoolean(false);
        }
        return false;
    }

    /**
     * 同步权限状态
     */
    public void syncAbroadMultiLanguagePermission() {
        setAbroadMultiLanguagePermission(PermissionUtils.getInstance().isAbroadMultiMapAuthorized());
    }

    /**
     * 设置海外多语言业务鉴权状态
     *
     * @param permission true：有权限，false：无权限
     */
    public void setAbroadMultiLanguagePermission(boolean permission) {
        if (abroadPermissionStore != null) {
            abroadPermissionStore.writeBoolean(permission);
        }
    }

    /**
     * 清除海外多语言业务鉴权状态
     */
    public void clearAbroadMultiLanguagePermission() {
        if (abroadPermissionStore != null) {
            abroadPermissionStore.remove();
        }
    }

    /**
     * 清除全部记录
     */
    public void clearAll() {
        clearMapLanguage();
        clearAbroadMultiLanguagePermission();
    }
}
