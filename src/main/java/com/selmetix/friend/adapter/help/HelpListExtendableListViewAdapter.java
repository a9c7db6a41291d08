/*
 * Turns LevelFather groups into an expandable list in which group titles and questions share one
 * TextView row layout. Group rows are bold and question rows are normal. Ids are plain positions.
 * Each question row starts HelpActivity with its LevelChild as a Serializable extra.
 */
package com.selmetix.friend.adapter.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selmetix.friend.R;
import com.selmetix.friend.activity.setting.HelpActivity;

import java.util.List;

/**
 * 帮助目录：组显示组标题，子项显示问题，点问题打开 HelpActivity（"Help" = 该 LevelChild）。
 */
public class HelpListExtendableListViewAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<LevelFather> items;

    public HelpListExtendableListViewAdapter(Context context, List<LevelFather> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the group's child list directly, so it must not be null.
        return items.get(groupPosition).child.size();
    }

    @Override
    public LevelFather getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public LevelChild getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView titleTv = row(convertView, parent);
        // The typeface is set on every bind, so a reused row never keeps an old style.
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setText(getGroup(groupPosition).title);
        return titleTv;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView titleTv = row(convertView, parent);
        titleTv.setTypeface(Typeface.DEFAULT);
        LevelChild child = getChild(groupPosition, childPosition);
        titleTv.setText(child.title);
        // Rebinding replaces the listener, so a reused row opens the question it now shows.
        titleTv.setOnClickListener(v -> {
            Intent intent = new Intent(context, HelpActivity.class);
            intent.putExtra("Help", child);
            context.startActivity(intent);
        });
        return titleTv;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Reuses convertView as is, so the item layout's root must be a TextView or the cast fails.
     */
    private TextView row(View convertView, ViewGroup parent) {
        if (convertView != null) {
            return (TextView) convertView;
        }
        return (TextView) LayoutInflater.from(context).inflate(R.layout.layout_item_help_list, parent, false);
    }
}
