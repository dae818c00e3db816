/*
 * Binds OverlayModel entries to thumbnail rows inflated from overlay_list, showing each entry's
 * show_overlay drawable. One selected position, stored by background, is drawn with thumb_border
 * behind the image, and the rest with thumb_border1. A ViewHolder kept in each row's tag lets a
 * recycled row skip inflation and lookups.
 */
package com.zalvovio.dslrcamera.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvovio.dslrcamera.Model.OverlayModel;
import com.zalvovio.dslrcamera.R;

import java.util.List;

public class OverlayAdapter extends BaseAdapter {

    Context context;
    List<OverlayModel> overlayModel;
    /**
     * Selected position. It is 0 until background is called, so the first overlay starts marked.
     */
    private int bg;

    public OverlayAdapter(Context context, List<OverlayModel> overlay) {
        this.context = context;
        overlayModel = overlay;
    }

    @Override
    public int getCount() {
        return overlayModel.size();
    }

    @Override
    public Object getItem(int i) {
        return overlayModel.get(i);
    }

    @Override
    public long getItemId(int i) {
        // First position whose item equals this one. OverlayModel keeps Object's identity
        // equality, so with no repeated instances the result is i.
        return overlayModel.indexOf(getItem(i));
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = mInflater.inflate(R.layout.overlay_list, null);
            holder = new ViewHolder();
            holder.overlay_main = view.findViewById(R.id.overlay_main);
            holder.overlay_image = view.findViewById(R.id.overlay_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.overlay_image.setImageResource(overlayModel.get(i).getShow_overlay());

        if (bg == i) {
            holder.overlay_image.setBackgroundResource(R.drawable.thumb_border);
        } else {
            holder.overlay_image.setBackgroundResource(R.drawable.thumb_border1);
        }

        return view;
    }

    /**
     * Only records the position. Visible rows show the change when they are bound again, such as
     * after notifyDataSetChanged.
     */
    public void background(int pos) {
        bg = pos;
    }

    private class ViewHolder {
        LinearLayout overlay_main;
        ImageView overlay_image;
    }
}
