/*
 * Renders the city list with alphabetical section headers. getView reuses rows through a
 * ViewHolder kept in each view's tag, and shows a header only on the first row of a section.
 * getSectionForPosition and getPositionForSection work as a pair, where a section is the character
 * code of a sort letter. When ALLSTATE.MyLocation is non-empty, row 0 is the current-city row: it
 * gets a fixed title and is skipped by the section lookup.
 */
package com.dorlavo.heilanhome.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlavo.heilanhome.android.R;
import com.dorlavo.heilanhome.android.SelectCityActivity;
import com.dorlavo.heilanhome.android.util.ALLSTATE;

import java.util.List;
import java.util.Locale;

public class CityAdapter extends ArrayAdapter<SelectCityActivity.SortBean>{

	private Context context;
	private int resource;
	private List<SelectCityActivity.SortBean> sortBeans;
	
	public CityAdapter(Context context, int resource, List<SelectCityActivity.SortBean> objects) {
		super(context, resource, objects);
		this.context = context;
		this.resource = resource;
		this.sortBeans = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectCityActivity.SortBean sb = sortBeans.get(position);
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(resource, parent, false);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Row 0 is reserved for the current location only when one is known; otherwise it goes
		// through the normal section test like any other row.
		if (position == 0 && !TextUtils.isEmpty(ALLSTATE.MyLocation)) {
			vh.titleTv.setText(R.string.currentCity);
			vh.titleTv.setVisibility(View.VISIBLE);
		} else {
			int section = getSectionForPosition(position);
			// Only the first row of a section shows the header. For example, if rows 3 and 4 both
			// start with 'B', both map to section 'B' and the search returns 3, so only row 3
			// shows "B".
			if (position == getPositionForSection(section)) {
				vh.titleTv.setVisibility(View.VISIBLE);
				vh.titleTv.setText(sb.getSortLetter().substring(0, 1));
			} else {
				vh.titleTv.setVisibility(View.GONE);
			}
		}
		
		vh.cityNameTv.setText(sb.getName());
		return convertView;
	}
	
	static class ViewHolder {
		private TextView titleTv;
		private TextView cityNameTv;
		public ViewHolder(View v) {
			titleTv = (TextView) v.findViewById(R.id.title_tv);
			cityNameTv = (TextView) v.findViewById(R.id.city_name_tv);
		}
	}
	
	/**
	 * The section id is the int value of the first character of the row's sort letter; an empty
	 * sort letter throws here.
	 */
	public int getSectionForPosition(int position) {
		return sortBeans.get(position).getSortLetter().charAt(0);
	}

	/**
	 * Scans rows from start for the first one whose uppercased first sort character equals
	 * section, and returns -1 when none matches.
	 */
	public int getPositionForSection(int section) {
		// the first entry is the current city when a location is known
		int start = 0;
		if (TextUtils.isEmpty(ALLSTATE.MyLocation)) {
			start = 0;
		} else {
			start = 1;
		}
		for (int i = start; i < getCount(); i++) {
			String sortStr = sortBeans.get(i).getSortLetter();
			char firstChar = sortStr.toUpperCase(Locale.CHINA).charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
}
