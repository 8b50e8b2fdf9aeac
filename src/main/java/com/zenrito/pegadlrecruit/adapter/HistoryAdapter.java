/*
 * Turns a list of Detail items into adapter_history_item rows. Each new row stores its view
 * lookups in a CardViewHolder set as its tag, and a recycled row reuses that holder. Title and
 * content come from the item, and Glide loads the image URL into a 160x160 centre-cropped view.
 */
package com.zenrito.pegadlrecruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrito.pegadlrecruit.R;
import com.zenrito.pegadlrecruit.entity.Detail;
import com.zenrito.pegadlrecruit.viewholder.CardViewHolder;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {
    private ArrayList<Detail> items;
    private LayoutInflater inflater;
    /**
     * Kept for Glide, which needs a context on each bind.
     */
    private Context context;

    public HistoryAdapter(Context context, ArrayList<Detail> items) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder cardViewHolder;

        // Only a new row is inflated and looked up. A recycled row reuses the holder kept in its
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_history_item, parent, false);

            cardViewHolder = new CardViewHolder();
            cardViewHolder.title = (TextView) convertView.findViewById(R.id.textView_historyTitle);
            cardViewHolder.subtitle = (TextView) convertView.findViewById(R.id.textView_historyContent);
            cardViewHolder.image = (ImageView) convertView.findViewById(R.id.imageView_history);

            convertView.setTag(cardViewHolder);
        } else {
            cardViewHolder = (CardViewHolder) convertView.getTag();
        }

        Detail item = items.get(position);

        // A null entry skips binding.
        if (item != null) {
            cardViewHolder.title.setText(item.getTitle());
            cardViewHolder.subtitle.setText(item.getContent());

            // override(160, 160) has Glide size the image to 160x160 pixels, and centerCrop fills
            // that square by trimming the edges.
            Glide.with(context).load(item.getImageUrl()).centerCrop().override(160, 160).into(cardViewHolder.image);
        }

        return convertView;
    }
}
