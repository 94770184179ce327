/*
 * Backs an expandable list in which each group is a ListResponse and its children are the Contact
 * entries in that response's getItems list. Group rows show the response message. Child rows show
 * the name, the street and an icon whose enabled state follows getEmail. Child views are cached in
 * a CardViewHolder on the view tag, while group views are looked up again on each bind.
 */
package com.cydador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.merchat.R;
import com.cydador.model.Contact;
import com.cydador.model.ListResponse;

import java.util.List;

public class TimelineAdapter extends BaseExpandableListAdapter {

	private List groups;
	private LayoutInflater inflater = null;
	private Context context ;
	public TimelineAdapter(Context context, List data) {
		super();
		 
		this.groups = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context ;
	}

	public ListResponse getGroupItem(int groupPosition) {
		return (ListResponse) groups.get(groupPosition);
	}

	public Contact getChildItem(int groupPosition, int childPosition) {
		// Expects the group's item list to be non-null and to hold Contact objects. For a null
		// list, getChildrenCount reports 0 children, so the list requests none.
		return (Contact) ((ListResponse) groups.get(groupPosition)).getItems().get(childPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		CardViewHolder holder;

		Contact item = getChildItem(groupPosition, childPosition);
		if (convertView != null) {
			holder = (CardViewHolder) convertView.getTag();

		} else {
			holder = new CardViewHolder(this);

			convertView = inflater.inflate(R.layout.timeline_item, null);

			holder.title = (TextView) convertView.findViewById(R.id.item_phone);
			holder.subtitle = (TextView) convertView.findViewById(R.id.item_time);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_logo);
		}

		holder.title.setText(item.getName());
		holder.subtitle.setText(item.getStreet());
		 
		// The enabled state is set on both branches, so a recycled row does not keep the previous
		// child's state.
		if("1".equals(item.getEmail())){
			holder.icon.setEnabled(true);
		}else{
			holder.icon.setEnabled(false);
		}

		// The tag is set after both branches, so a newly inflated row gets its holder before it
		// can be recycled.
		convertView.setTag(holder);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return  ((ListResponse) groups.get(groupPosition)).getItems() == null ? 
				0 : ((ListResponse) groups.get(groupPosition)).getItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call and is never tagged, so findViewById runs on each
		// bind even when convertView is reused.
		SimpleViewHolder holder = new SimpleViewHolder(this);

		if (convertView == null)
			convertView = inflater.inflate(R.layout.timeline_group, null);

		holder.title = (TextView) convertView.findViewById(R.id.one_status_name);
		holder.subtitle = (TextView) convertView.findViewById(R.id.date_time);

		holder.title.setText(((ListResponse) groups.get(groupPosition)).getMessage());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they change whenever the data shifts and cannot be reported as
		// stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
