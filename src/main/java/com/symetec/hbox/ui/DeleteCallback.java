package com.symetec.hbox.ui;

import com.symetec.hbox.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除日记图片的结果：成功后从三个列表里去掉第 id 张并刷新表格
 */
class DeleteCallback extends DiaryCallback {
    private final int id;

    DeleteCallback(NewMyLog newMyLog, int id) {
        super(newMyLog);
        this.id = id;
    }

    @Override
    void onRetcode(String retcode, JSONObject response) throws JSONException {
        if (retcode.equals("0000")) {
            newMyLog.bitmaps.remove(id);
            newMyLog.imagePaths.remove(id);
            PhotoActivity.bitmaps.remove(id);
            newMyLog.refreshGrid();
        } else {
            L.showToast(newMyLog, "删除失败");
        }
    }
}
