/*
 * Fetches one diary photo's bytes and decodes them. A thumbnail goes into newMyLog.bitmaps, the
 * full bitmap into PhotoActivity.bitmaps and the url into imagePaths, and then the grid is
 * redrawn. A failed download is only logged.
 */
package com.symetec.hbox.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.img.Bimp;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 下载一张日记图片：缩略图、原图和地址按同一顺序加入三个列表
 */
class DownloadCallback extends AsyncHttpResponseHandler {
    final NewMyLog newMyLog;
    private final String url;

    DownloadCallback(NewMyLog newMyLog, String url) {
        this.newMyLog = newMyLog;
        this.url = url;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Bitmap bm = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
        // The last argument scales unitSize: (int)(50 * 1.6f) gives 80.
        newMyLog.bitmaps.add(Bimp.createThumbnail(480, 480, bm,
                (int) (newMyLog.unitSize * 1.6f)));
        PhotoActivity.bitmaps.add(bm);
        newMyLog.imagePaths.add(url);
        // All three lists are appended before refreshGrid, so the redraw already includes the new
        // photo.
        newMyLog.refreshGrid();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        L.log("日记图片下载失败：" + url);
    }
}
