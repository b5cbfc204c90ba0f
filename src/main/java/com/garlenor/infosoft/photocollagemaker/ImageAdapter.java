/*
 * Backs a GridView with a fixed array of drawable ids. The count is the array length, each item is
 * its boxed id, and the item id is the position. Each cell is an ImageView set to that drawable,
 * reusing the view the grid passes back when there is one.
 */
package com.garlenor.infosoft.photocollagemaker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** The frame pickers' grid adapter: one cell a drawable id, each an ImageView showing it. */
public class ImageAdapter extends BaseAdapter {

    private final Context context;
    private final Integer[] imageIds;

    public ImageAdapter(Context context, Integer[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        return imageIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to ImageView, so the grid must only hand back views
        // this adapter made, or the cast throws ClassCastException.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setImageResource(imageIds[position]);
        return imageView;
    }
}
