/*
 * Shows a flat list of recommended apps in a ListView of two-cell rows: row r shows models 2r and
 * 2r+1, rows are recycled through convertView, and each bound cell gets a new click listener. The
 * list is stored by reference, not copied, so every call reads its current contents. destroy
 * releases the ad loader passed in, if there is one.
 */
package com.garvinex.common.recommendation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.parbatads.sdk.ParbatAdLoader;

import java.util.List;

/**
 * Shows the models two to a row, as RecommendationScrollListener counts them.
 */
public class RecommendationAdapter extends BaseAdapter {
    private final Context context;
    private final List<RecommendedAppModel> models;
    private final ParbatAdLoader parbatAdLoader;

    public RecommendationAdapter(Context context, List<RecommendedAppModel> models, ParbatAdLoader parbatAdLoader) {
        this.context = context;
        this.models = models;
        this.parbatAdLoader = parbatAdLoader;
    }

    @Override
    public int getCount() {
        // Rounds up: 5 models give 3 rows, the last with an empty right cell, and 0 models give 0
        // rows.
        return (models.size() + 1) / 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's left model.
        return models.get(position * 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.recommendation_item, parent, false);
        }
        bindCell(row.findViewById(R.id.cell_left), position * 2);
        bindCell(row.findViewById(R.id.cell_right), position * 2 + 1);
        return row;
    }

    private void bindCell(View cell, int index) {
        if (index >= models.size()) {
            // INVISIBLE rather than GONE keeps the cell's space, so the left cell keeps its width
            // in a last row that has only one model.
            cell.setVisibility(View.INVISIBLE);
            return;
        }
        RecommendedAppModel model = models.get(index);
        // Needed because a recycled row may have had this cell hidden earlier.
        cell.setVisibility(View.VISIBLE);
        ((TextView) cell.findViewById(R.id.txt_title)).setText(model.getTitle());
        ((TextView) cell.findViewById(R.id.txt_description)).setText(model.getDescription());
        ((TextView) cell.findViewById(R.id.txt_action)).setText(model.getActionText());
        cell.setOnClickListener(new AppClickListener(context, model));
    }

    public void destroy() {
        if (parbatAdLoader != null) {
            parbatAdLoader.destroy();
        }
    }
}
