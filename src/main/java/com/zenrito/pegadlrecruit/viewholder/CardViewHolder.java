package com.zenrito.pegadlrecruit.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of an announcement row, kept in the row's tag.
 */
public class CardViewHolder {
    /**
     * Public fields with no setters, filled by whoever builds the row.
     */
    public TextView title;
    public TextView subtitle;
    public ImageView image;
}
