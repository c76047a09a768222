/*
 * Serves the diary photo grid from newMyLog.bitmaps, plus one add cell while newMyLog.editing is
 * set. The same object also handles long presses, and passes a photo already stored on the server
 * to NewMyLog.deletePhoto.
 */
package com.symetec.hbox.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.symetec.hbox.R;

/**
 * 日记照片表格：每张缩略图一格，编辑时不满6张再加一个“+”格；编辑时长按已上传的照片删除
 */
class GridAdapter extends BaseAdapter implements AdapterView.OnItemLongClickListener {
    final NewMyLog newMyLog;
    private LayoutInflater inflater;
    private int selectedPosition = -1;

    GridAdapter(NewMyLog newMyLog, Context context) {
        this.newMyLog = newMyLog;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // With 4 photos while editing, the count is 5 and cell 4 is the add cell. With 6 photos,
        // or when not editing, the count equals the number of photos.
        if (newMyLog.bitmaps.size() < 6 && newMyLog.editing)
            return newMyLog.bitmaps.size() + 1;
        return newMyLog.bitmaps.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = (ImageView) inflater.inflate(R.layout.item_published_grida, parent, false);
            // 正方形，边长等于列宽
            int side = (int) (newMyLog.unitSize * 9.4f);
            // A unitSize of 10 gives 94-pixel sides. The size is set only when a cell is first
            // inflated, and recycled cells keep it.
            image.setLayoutParams(new AbsListView.LayoutParams(side, side));
        }
        // This index is reachable only when getCount added the add cell, because photo indexes run
        // from 0 to size minus 1.
        if (position == newMyLog.bitmaps.size()) {
            image.setImageResource(R.drawable.icon_add);
        } else {
            image.setImageBitmap(newMyLog.bitmaps.get(position));
        }
        return image;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past imagePaths and photos whose path is still local are left alone. Returning
        // false reports the press as not handled.
        if (!newMyLog.editing || position >= newMyLog.imagePaths.size()
                || !newMyLog.imagePaths.get(position).startsWith("http"))
            return false;
        newMyLog.deletePhoto(newMyLog.imagePaths.get(position), position);
        return true;
    }
}
