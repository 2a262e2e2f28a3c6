/*
 * Feeds a two-level status timeline to an ExpandableListView: each OneStatusEntity in the given
 * list is a group, and its twoList entries are that group's children. Group rows show the status
 * name, and child rows show the name, the completion time and a finished or unfinished mark. Rows
 * are reused through convertView, and ids are bare positions, which matches hasStableIds returning
 * false.
 */
package com.miterix.books.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miterix.books.R;
import com.miterix.books.entity.OneStatusEntity;
import com.miterix.books.entity.TwoStatusEntity;

import java.util.List;

/**
 * 时间轴：一级状态为分组，其二级状态为子项
 */
public class StatusExpandAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater inflater;
	private final List<OneStatusEntity> oneList;

	public StatusExpandAdapter(Context context, List<OneStatusEntity> oneList) {
		this.inflater = LayoutInflater.from(context);
		// Holds the caller's list itself, so later changes to it appear once the list view is told
		// the data changed.
		this.oneList = oneList;
	}

	@Override
	public int getGroupCount() {
		return oneList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group needs a non-null twoList, since its size is read directly as the child
		// count.
		return oneList.get(groupPosition).getTwoList().size();
	}

	@Override
	public OneStatusEntity getGroup(int groupPosition) {
		return oneList.get(groupPosition);
	}

	@Override
	public TwoStatusEntity getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).getTwoList().get(childPosition);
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_status_group, parent, false);
		}
		((TextView) convertView).setText(getGroup(groupPosition).getStatusName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_status_child, parent, false);
		}
		TwoStatusEntity entity = getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.child_name)).setText(entity.getStatusName());
		((TextView) convertView.findViewById(R.id.child_time)).setText(entity.getCompleteTime());
		((ImageView) convertView.findViewById(R.id.child_mark)).setImageResource(entity
				.isIsfinished() ? R.drawable.status_finished : R.drawable.status_unfinished);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
