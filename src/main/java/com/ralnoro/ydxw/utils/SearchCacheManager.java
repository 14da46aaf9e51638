/*
 * Keeps search history as a JSON string list under one SharedPreferences key, with the newest
 * entry first. It holds at most 10 entries, and every write goes through saveHistory(List), which
 * applies that cap.
 */
package com.ralnoro.ydxw.utils;

import android.text.TextUtils;

import com.ralnoro.ydxw.ui.AppApplication;

import java.util.ArrayList;
import java.util.List;

public class SearchCacheManager {

    /**
     * 存储搜索历史
     *
     * @param saveData 搜索数据
     */
    public static void saveHistory(String saveData) {
        // A null or empty term is ignored.
        if (!TextUtils.isEmpty(saveData)) {
            List<String> localDatas = getHistoryList();
            if (localDatas == null) localDatas = new ArrayList<String>();

            boolean isIn = false;
            // Duplicates are matched without regard to case, so "News" is not added when "news"
            // exists. An existing entry is not moved to the front.
            if (localDatas.size() > 0) for (int i = 0; i < localDatas.size(); i++) {
                if (localDatas.get(i).equalsIgnoreCase(saveData)) {
                    isIn = true;
                    break;
                }
            }
            if (!isIn) {
                localDatas.add(0, saveData);
                saveHistory(localDatas);
            }
        }
    }

    /**
     * 存储搜索历史
     * @param histories 搜索数据
     */
    public static void saveHistory(List<String> histories) {
        if (histories != null) {
            List<String> localDatas = new ArrayList<>();
            // Only the first 10 entries are kept. Adding an eleventh term at index 0 therefore
            // drops the oldest term, which sits at index 10.
            if (histories.size() > 10) {
                for (int i = 0; i < 10; i++) {
                    localDatas.add(histories.get(i));
                }
            } else {
                localDatas.addAll(histories);
            }
            String dataStr = GsonUtil.GsonString(localDatas);
            AppApplication.getSPUtils().put("SEARCH_HISTORY_CACHE_DATA_KEY", dataStr);
        }
    }


    /**
     * 获取历史记录
     *
     * @return 历史记录列表
     */
    public static List<String> getHistoryList() {
        String dataStr = AppApplication.getSPUtils().getString("SEARCH_HISTORY_CACHE_DATA_KEY", "");
        List<String> localDatas = null;
        // Returns null, not an empty list, when nothing has been stored or the stored value was
        // cleared to an empty string.
        if (!TextUtils.isEmpty(dataStr)) {
            localDatas = GsonUtil.jsonToList(dataStr, String.class);
        }
        return localDatas;
    }


    /**
     * 删除历史
     *
     * @param position 删除位置
     */
    public static boolean deleteHistory(int position) {

        List<String> localDatas = getHistoryList();

        if (localDatas == null) localDatas = new ArrayList<String>();

        // An index at or past the end leaves the history unchanged, and the method still returns
        // true.
        if (localDatas.size() > position) {
            localDatas.remove(position);
            saveHistory(localDatas);
        }
        return true;
    }


    /**
     * 删除所有
     */
    public static boolean deleteAllHistory() {
        // Writes an empty string rather than removing the key, and getHistoryList() then reports
        // null.
        AppApplication.getSPUtils().put("SEARCH_HISTORY_CACHE_DATA_KEY", "");
        return true;
    }
}
