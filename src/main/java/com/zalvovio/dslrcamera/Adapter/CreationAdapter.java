/*
 * Backs a grid with a list of file paths: getView inflates a cell only when none is recycled,
 * decodes the file at that position subsampled, and wires the delete icon. The delete handler
 * removes the file and its list entry, refreshes the grid and then casts the context to noimage,
 * so the context must implement it.
 */
package com.zalvovio.dslrcamera.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalvovio.dslrcamera.R;
import com.zalvovio.dslrcamera.Utils.CommonUtilities;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid cells of the saved pictures, each with a delete icon. The context is told through noimage
 * after a delete, so it can show its empty state.
 */
public class CreationAdapter extends BaseAdapter {
    public interface noimage {
        void setnoimg();
    }

    Context context;
    ArrayList<String> images;

    public CreationAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when an earlier image is removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.creation_item, viewGroup, false);
        }
        String path = images.get(i);
        // Decoded small: a cell needs no more than about 200 pixels a side.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only decode fills outWidth and outHeight without allocating pixels, for
        // calculateInSampleSize to use.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = CommonUtilities.calculateInSampleSize(options, 200, 200);
        // This is reset so that the second decode returns a bitmap.
        options.inJustDecodeBounds = false;
        ((ImageView) view.findViewById(R.id.creation_image)).setImageBitmap(BitmapFactory.decodeFile(path, options));
        view.findViewById(R.id.creation_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the position captured when this cell was bound; removal shifts later
                // entries down, and notifyDataSetChanged rebinds the visible cells so their
                // captured positions match the list again.
                new File(images.get(i)).delete();
                images.remove(i);
                notifyDataSetChanged();
                ((noimage) context).setnoimg();
            }
        });
        return view;
    }
}
