/*
 * Supplies FrameModel entries to an adapter view as thumbnail rows, each showing the entry's
 * show_image drawable. The row at the position set through background gets the thumb_border
 * background, and every other row gets thumb_border1. Recycled rows carry a ViewHolder in their
 * tag, so inflation and view lookup happen only for new rows.
 */
package com.zalvovio.dslrcamera.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvovio.dslrcamera.Model.FrameModel;
import com.zalvovio.dslrcamera.R;

import java.util.List;

public class FrameAdapter extends BaseAdapter {
    Context context;
    List<FrameModel> frameModel;
    /**
     * Highlighted position. It starts at 0, so the first row is marked until background is called.
     */
    private int bg;

    public FrameAdapter(Context context, List<FrameModel> frame) {
        this.context = context;
        frameModel = frame;
    }

    @Override
    public int getCount() {
        return frameModel.size();
    }

    @Override
    public Object getItem(int i) {
        return frameModel.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf matches by equals, which FrameModel does not override, so this is the first
        // position holding the same instance. Without repeated instances it equals i.
        return frameModel.indexOf(getItem(i));
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = mInflater.inflate(R.layout.framelist, null);
            holder = new ViewHolder();
            holder.frame_main = view.findViewById(R.id.frame_main);
            holder.frame_image = view.findViewById(R.id.frame_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.frame_image.setImageResource(frameModel.get(i).getShow_image());



        if(bg==i) {
            holder.frame_image.setBackgroundResource(R.drawable.thumb_border);
        } else {
            holder.frame_image.setBackgroundResource(R.drawable.thumb_border1);
        }


        return view;
    }

    public void background(int pos) {
        bg=pos;
    }

    private class ViewHolder {
        LinearLayout frame_main;
        ImageView frame_image;
    }

}
