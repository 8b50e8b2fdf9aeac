package com.zenrito.pegadlrecruit.viewholder;

import android.widget.TextView;

/**
 * Views of a job position row, kept in the row's tag.
 */
public class DetailViewHolder {
    public TextView primaryText;
    public TextView secondaryText;
    public TextView tertiaryText;
    public TextView quaternaryText;
    public TextView quinaryText;
    public TextView senaryText;
}
