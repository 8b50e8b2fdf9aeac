package com.zenrito.pegadlrecruit.viewholder;

import android.widget.TextView;

/**
 * View of a section title row, kept in the row's tag.
 */
public class TextViewHolder {
    /**
     * Section title rows show a single text, such as the home list's "热门职位".
     */
    public TextView text;
}
