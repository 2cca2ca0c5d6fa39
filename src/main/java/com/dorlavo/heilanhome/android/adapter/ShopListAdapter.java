/*
 * Binds shop entries into list rows, reusing inflated rows through a ViewHolder stored as the
 * view's tag. Each row shows the shop name, cut to eight characters plus an ellipsis when longer.
 * It also shows the distance from getScope, in metres, or in kilometres with one decimal once the
 * whole metres exceed 1000.
 */
package com.dorlavo.heilanhome.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlavo.heilanhome.android.R;
import com.dorlavo.heilanhome.android.bean.ShopBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class ShopListAdapter extends ArrayAdapter<ShopBean.ShopData.ShopDetail> {

	private Context context;
	private int resource;
	private List<ShopBean.ShopData.ShopDetail> shops;

	public ShopListAdapter(Context context, int resource, List<ShopBean.ShopData.ShopDetail> objects) {
		super(context, resource, objects);
		this.context = context;
		this.resource = resource;
		this.shops = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(resource, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String name = "";
		// A name longer than 8 characters keeps its first 8 and gets "..." appended; for example,
		// a 10-character name shows 8 characters then "...".
		if(shops.get(position).getShop_name().length()>8){
			name = shops.get(position).getShop_name().substring(0, 8);
			holder.name.setText(name+"...");
		}else{
			name = shops.get(position).getShop_name();
			holder.name.setText(name);
		}
		
		
		double tempScope = shops.get(position).getScope();
		// The cast truncates toward zero, so 999.9 shows as "999m". Exactly 1000 also stays in
		// metres, because the test is strictly greater.
		int intScope = (int)tempScope;
		String distance = "";
		if(intScope>1000){
			// divide needs no MathContext here, because dividing by 1000 always gives a
			// terminating decimal.
			BigDecimal bm1 = new BigDecimal(tempScope);
			BigDecimal bm2 = new BigDecimal("1000");
			// For example, 1500 gives 1.5 and shows as "1.5km", and 2345 gives 2.345 and shows as
			// "2.3km".
			DecimalFormat df = new DecimalFormat( "#.0" );  
			distance = df.format(bm1.divide(bm2))+"km";
		}else{
			distance = intScope+"m";
		}
		
		holder.distance.setText(distance);
		
		
		
		return convertView;
	}

	static class ViewHolder {
		private TextView name;
		private TextView distance;
		public ViewHolder(View view) {
			name = (TextView) view.findViewById(R.id.shop_name_tv);
			distance = (TextView) view.findViewById(R.id.distance_tv);
		}
	}
}
