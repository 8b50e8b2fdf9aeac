/*
 * Loads history items in the background and lists them. HistoryLoadTask reports its string to
 * onResult. A non-empty result is parsed into Detail items, shown by HistoryAdapter, and item
 * clicks go to WebLinkClickListener.
 */
package com.zenrito.pegadlrecruit.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.zenrito.pegadlrecruit.R;
import com.zenrito.pegadlrecruit.adapter.HistoryAdapter;
import com.zenrito.pegadlrecruit.callback.TextHandler;
import com.zenrito.pegadlrecruit.data.JsonParser;
import com.zenrito.pegadlrecruit.entity.Detail;
import com.zenrito.pegadlrecruit.ui.WebLinkClickListener;
import com.zenrito.pegadlrecruit.task.HistoryLoadTask;

import java.util.ArrayList;

public class HistoryItemListActivity extends AppCompatActivity implements TextHandler {
    private void showHistory(String result) {
        JsonParser jsonParser = new JsonParser();
        ArrayList<Detail> historyItems = jsonParser.parseAnnouncements(result);

        ListView list = (ListView) findViewById(R.id.listView_historyItemList);
        list.setAdapter(new HistoryAdapter(this, historyItems));
        // The adapter and the click listener get the same list, so a tapped position maps to the
        // item it shows.
        list.setOnItemClickListener(new WebLinkClickListener(this, historyItems));
    }

    private void loadHistory() {
        HistoryLoadTask historyLoadTask = new HistoryLoadTask();
        historyLoadTask.listener = this;
        historyLoadTask.execute();
    }

    @Override
    public void onResult(String result) {
        // An empty result skips parsing and leaves the list unset.
        if (result.length() != 0) {
            showHistory(result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_item_list);
        // The load starts before the title is set. Its result arrives later through onResult.
        loadHistory();
        setTitle(getString(R.string.history));
    }
}
