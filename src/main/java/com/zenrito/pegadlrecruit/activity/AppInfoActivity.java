/*
 * Shows a one-row list holding the app's version name. onCreate inflates the layout and gives the
 * ListView a SimpleAdapter built from a list with a single map. That map is built by
 * buildInfoItem, and its keys must be the same strings as the adapter's from array so that each
 * value reaches its view in row_app_info.
 */
package com.zenrito.pegadlrecruit.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zenrito.pegadlrecruit.R;
import com.zenrito.pegadlrecruit.data.AppUpdater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppInfoActivity extends AppCompatActivity {
    private SimpleAdapter buildAdapter() {
        // from[i] binds to to[i], so "Icon" fills imageView_icon, "Title" fills textView_title and
        // "SubTitle" fills textView_subTitle.
        String[] from = {"Icon", "Title", "SubTitle"};
        int[] to = {R.id.imageView_icon, R.id.textView_title, R.id.textView_subTitle};

        return new SimpleAdapter(this, buildInfoList(), R.layout.row_app_info, from, to);
    }

    private Map<String, Object> buildInfoItem() {
        Map<String, Object> info = new HashMap<>();
        String app_version = new AppUpdater(this).getVersionName();

        // The icon is stored as an Integer drawable resource id, which SimpleAdapter sets as the
        // image resource of the ImageView.
        info.put("Icon", R.drawable.ic_phone);
        info.put("Title", "软件版本");
        info.put("SubTitle", app_version);
        return info;
    }

    private ArrayList<Map<String, Object>> buildInfoList() {
        ArrayList<Map<String, Object>> information = new ArrayList<>();
        information.add(buildInfoItem());
        return information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_info);
        ListView appInfo = (ListView) findViewById(R.id.listView_app_info);
        appInfo.setAdapter(buildAdapter());
    }
}
