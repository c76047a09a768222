/*
 * Runs through DiaryCallback, which calls onRetcode only for a 200 reply that carries a retcode.
 * position is fixed when the callback is built, so it must still be the photo's index when the
 * reply arrives.
 */
package com.symetec.hbox.ui;

import com.symetec.hbox.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除日记图片的结果：成功后从三个列表里去掉第 position 张并刷新表格
 */
class DeleteCallback extends DiaryCallback {
    private final int position;

    DeleteCallback(NewMyLog newMyLog, int position) {
        super(newMyLog);
        this.position = position;
    }

    @Override
    void onRetcode(String retcode, JSONObject response) throws JSONException {
        if (retcode.equals("0000")) {
            // All three lists are appended in the same order, so one index refers to the same
            // photo in each.
            newMyLog.bitmaps.remove(position);
            newMyLog.imagePaths.remove(position);
            PhotoActivity.bitmaps.remove(position);
            newMyLog.refreshGrid();
        } else {
            L.showToast(newMyLog, "删除失败");
        }
    }
}
