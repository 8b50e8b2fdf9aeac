package com.zenrito.pegadlrecruit.viewholder;

import android.widget.TextView;

/**
 * Views of a job position row, kept in the row's tag.
 */
public class DetailViewHolder {
    /**
     * Public fields with no setters, filled by whoever builds the row.
     */
    public TextView commissionText;
    public TextView jobTitleText;
    public TextView totalHeadCountText;
    public TextView registrationCountText;
    public TextView expirationDaysText;
    public TextView companyNameText;
}
