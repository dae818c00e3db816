/*
 * Shows a list of drawable resource ids as image rows inflated from stickerlist, passing the
 * parent for layout parameters and reusing any row passed back in. getItem returns the boxed id
 * and getItemId returns the position.
 */
package com.zalvovio.dslrcamera.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalvovio.dslrcamera.R;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Integer> sticker;

     public StickerAdapter(Context c, ArrayList<Integer> mThumbIds) {
         sticker = mThumbIds;
         context = c;
     }

     public int getCount() {
         return sticker.size();
     }

     public Object getItem(int position) {
         return sticker.get(position);
     }

     public long getItemId(int position) {
         return position;
     }


     public View getView(int position, View convertView, ViewGroup parent) {
         if (convertView == null) {
            convertView  = LayoutInflater.from(context).inflate(R.layout.stickerlist, parent, false);
         }

         // No holder is kept, so the ImageView is found again on every bind, including for
         // recycled rows.
         ImageView img = convertView.findViewById(R.id.image1);

         img.setImageResource(sticker.get(position));

         return convertView;


    }
}
