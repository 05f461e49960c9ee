/*
 * Builds the header for a group of table columns: a vertical block with the group title above a
 * row of column title cells, followed by a one-pixel separator, all appended to the given parent.
 * The title views it creates are handed back through the caller's lists rather than filled with
 * text here. Each column cell can carry its column for a shared click listener.
 */
package com.callerix.fantasy.core.android.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callerix.fantasy.core.android.R;

import java.util.ArrayList;
import java.util.List;

public class TableDataColumnGroup {
    private String mTitle;
    /**
     * Returned directly by getColumns, so callers see this list and can change it; insertion order
     * is the order of the header cells.
     */
    private List<TableDataColumn> mColumns = new ArrayList<TableDataColumn>();

    public TableDataColumnGroup(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<TableDataColumn> getColumns() {
        return mColumns;
    }

    public void addColumn(TableDataColumn column) {
        mColumns.add(column);
    }

    /**
     * Appends two children to tl on each call, the group block and then the separator, so one call
     * per group gives group, separator, group, separator. Each call adds one view to
     * groupTitleList and one per column to columnTitleList, in column order.
     */
    public void getGroupHeaderView(Context context, ViewGroup tl, List<TextView> groupTitleList, List<TextView> columnTitleList, View.OnClickListener onClickListener) {
        LinearLayout ll = new LinearLayout(context);
         ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
         ll.setGravity(Gravity.CENTER_HORIZONTAL);
         ll.setOrientation(LinearLayout.VERTICAL);

         TextView groupTitle = new TextView(context);
         groupTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
         groupTitle.setTextColor(context.getResources().getColor(R.color.table_column_group_separator));
         groupTitle.setGravity(Gravity.CENTER);
         ll.addView(groupTitle);
        groupTitleList.add(groupTitle);
         // This later gravity replaces the CENTER set above.
         groupTitle.setGravity(Gravity.BOTTOM);

        // A null title removes the title view from layout, but the view is still in
        // groupTitleList.
        if (mTitle == null) {
            groupTitle.setVisibility(View.GONE);
        }

         LinearLayout columTitlesContainer = new LinearLayout(context);
         columTitlesContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
         columTitlesContainer.setOrientation(LinearLayout.HORIZONTAL);

        int columnTextColor = context.getResources().getColor(R.color.table_stat_text);
        for (TableDataColumn column: getColumns()) {
            TextView t = new TextView(context);
            // Each cell's width is the column's resolved pixel width, so header cells line up with
            // data cells of the same width.
            t.setLayoutParams(new LinearLayout.LayoutParams(column.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            t.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            t.setTextColor(columnTextColor);
            t.setTypeface(Typeface.create("RobottoLight", Typeface.NORMAL));
            t.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.player_header_bottom_padding));
            columTitlesContainer.addView(t);

            if (onClickListener != null) {
                // The column is stored on the view as a tag so the one shared listener can tell
                // which column was tapped; with no listener, no tag is set.
                t.setTag(R.id.TAG_TABLE_DATA_COLUMN, column);
                t.setOnClickListener(onClickListener);
            }

            columnTitleList.add(t);
        }

         ll.addView(columTitlesContainer);
         tl.addView(ll);

         View separator = new View(context);
         separator.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
         separator.setBackgroundColor(context.getResources().getColor(R.color.table_column_group_separator));
         tl.addView(separator);
    }
}
