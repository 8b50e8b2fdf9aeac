/*
 * Shows the home list, which mixes four row kinds chosen by each item's runtime type. A Profile is
 * a job row, a Detail is an announcement, a Marker is the function-button row, and anything else
 * is a section title read as a Token. getItemViewType picks the kind, and getView inflates or
 * reuses a row for it. Job, announcement and title rows reuse convertView through their holders.
 * The function row is inflated anew on every call and wired by MenuButtonsBinder. A section title
 * equal to the announcement string also shows its "more" label.
 */
package com.zenrito.pegadlrecruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenrito.pegadlrecruit.R;
import com.zenrito.pegadlrecruit.entity.Detail;
import com.zenrito.pegadlrecruit.entity.Marker;
import com.zenrito.pegadlrecruit.entity.Profile;
import com.zenrito.pegadlrecruit.entity.Token;
import com.zenrito.pegadlrecruit.ui.MenuButtonsBinder;
import com.zenrito.pegadlrecruit.viewholder.CardViewHolder;
import com.zenrito.pegadlrecruit.viewholder.DetailViewHolder;
import com.zenrito.pegadlrecruit.viewholder.TextViewHolder;

import java.util.ArrayList;

public class HomeListAdapter extends ArrayAdapter<Object> {
    /**
     * Kind codes run from 0 to 3, which fits the count of 4 from getViewTypeCount. The list
     * requires each code to be below that count.
     */
    private final int TYPE_ANNOUNCEMENT = 0;
    private final int TYPE_JOB_POSITION = 1;
    private final int TYPE_SECTION_TITLE = 2;
    private final int TYPE_FUNCTION = 3;

    /**
     * The constructor replaces this with the caller's list, which is also given to the superclass,
     * so both work on the same list.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private LayoutInflater inflater;

    public HomeListAdapter(Context context, int resource, ArrayList<Object> items) {
        super(context, resource, items);

        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in the order Profile, Detail, Marker. Anything else, null included, becomes a
        // section title.
        return items.get(position) instanceof Profile ? TYPE_JOB_POSITION :
                items.get(position) instanceof Detail ? TYPE_ANNOUNCEMENT :
                items.get(position) instanceof Marker ? TYPE_FUNCTION : TYPE_SECTION_TITLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        int type = getItemViewType(position);

        if (type == TYPE_JOB_POSITION) {
            DetailViewHolder detailViewHolder;

            // With distinct view types, the list only hands back a convertView of the same kind,
            // so the tag's holder fits this branch.
            if (convertView == null) {
                view = inflater.inflate(R.layout.view_row_job_position, parent, false);

                detailViewHolder = new DetailViewHolder();
                detailViewHolder.commissionText = (TextView) view.findViewById(R.id.textView_commission);
                detailViewHolder.jobTitleText = (TextView) view.findViewById(R.id.textView_jobTitle);
                detailViewHolder.totalHeadCountText = (TextView) view.findViewById(R.id.textView_totalHeadCount);
                detailViewHolder.registrationCountText = (TextView) view.findViewById(R.id.textView_registrationCount);
                detailViewHolder.expirationDaysText = (TextView) view.findViewById(R.id.textView_expirationDays);
                detailViewHolder.companyNameText = (TextView) view.findViewById(R.id.textView_companyName);

                view.setTag(detailViewHolder);
            } else {
                view = convertView;
                detailViewHolder = (DetailViewHolder) convertView.getTag();
            }

            Profile item = (Profile) items.get(position);

            if (item != null) {
                detailViewHolder.commissionText.setText(item.getCommission());
                detailViewHolder.jobTitleText.setText(item.getJobTitle());
                detailViewHolder.totalHeadCountText.setText(item.getTotalHeadCount());
                detailViewHolder.registrationCountText.setText(item.getRegistrationCount());
                detailViewHolder.expirationDaysText.setText(item.getExpirationDays());
                detailViewHolder.companyNameText.setText(item.getCompanyName());
            }
        } else if (type == TYPE_ANNOUNCEMENT) {
            CardViewHolder cardViewHolder;

            if (convertView == null) {
                view = inflater.inflate(R.layout.view_row_announcement, parent, false);

                cardViewHolder = new CardViewHolder();
                cardViewHolder.title = (TextView) view.findViewById(R.id.textView_announcementTitle);
                cardViewHolder.subtitle = (TextView) view.findViewById(R.id.textView_announcementContent);
                cardViewHolder.image = (ImageView) view.findViewById(R.id.imageView_announcement);

                view.setTag(cardViewHolder);
            } else {
                view = convertView;
                cardViewHolder = (CardViewHolder) convertView.getTag();
            }

            Detail item = (Detail) items.get(position);

            if (item != null) {
                cardViewHolder.title.setText(item.getTitle());
                cardViewHolder.subtitle.setText(item.getContent());

                Glide.with(getContext()).load(item.getImageUrl()).centerCrop().override(160, 160).into(cardViewHolder.image);
            }
        } else if (type == TYPE_FUNCTION) {
            // Ignores convertView. A new row is inflated and its buttons are bound again on each
            // call.
            view = inflater.inflate(R.layout.view_row_function, parent, false);
            MenuButtonsBinder menuButtonsBinder = new MenuButtonsBinder(getContext(), view);
            menuButtonsBinder.bindButtons();
        } else {
            TextViewHolder textViewHolder;

            if (convertView == null) {
                view = inflater.inflate(R.layout.view_section_title, parent, false);

                textViewHolder = new TextViewHolder();
                textViewHolder.text = (TextView) view.findViewById(R.id.textView_sectionTitle);

                view.setTag(textViewHolder);
            } else {
                view = convertView;
                textViewHolder = (TextViewHolder) convertView.getTag();
            }

            // Every item that reaches this point must be a Token, or the cast fails.
            Token item = (Token) items.get(position);

            if (item != null) {
                textViewHolder.text.setText(item.getValue());

                // Looked up on each bind, because the holder does not keep it.
                TextView more = (TextView) view.findViewById(R.id.textView_more);

                // Only the section whose text equals the announcement string shows "more".
                // INVISIBLE keeps the label's space in the row, so title rows line up.
                if (item.getValue().equals(getContext().getString(R.string.announcement))) {
                    more.setVisibility(View.VISIBLE);
                } else {
                    more.setVisibility(View.INVISIBLE);
                }
            }
        }

        return view;
    }
}
