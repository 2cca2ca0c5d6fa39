/*
 * Supplies a fixed list of guide page views to a ViewPager. instantiateItem adds the page to the
 * container and returns the view itself as its key, which isViewFromObject matches by identity,
 * and destroyItem removes the page again. Every page except the last wires its skip text to open
 * MainActivity through PageManage. The last page instead styles and positions a start button, with
 * margins taken from screen height, that opens MainActivity too. No state is saved or restored.
 */
package com.dorlavo.heilanhome.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dorlavo.anaf.manage.PageManage;

import com.dorlavo.heilanhome.android.MainActivity;
import com.dorlavo.heilanhome.android.R;
import com.dorlavo.heilanhome_lib.android.utils.Util;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter{ 
	
    /**
     * The pages in display order; null is allowed and counts as zero pages.
     */
    private List<View> views; 

    /**
     * Used only to read the screen height for the start button's margins.
     */
    private Context context;
    public ViewPagerAdapter(List<View> views, Activity activity){ 
         this.views = views; 
         context = activity;
    } 

    @Override 
    public void destroyItem(View container, int position, Object object) { 
         ((ViewPager) container).removeView(views.get(position)); 
    } 

    @Override 
    public void finishUpdate(View container) { 
    } 

    @Override 
    public int getCount() { 
         if (views != null) 
         { 
              return views.size(); 
         } 
         return 0; 
    } 

    @Override 
    public Object instantiateItem(View container, int position){ 
    	// The page is added at child index 0, and the view itself is returned as the key.
    	View view=views.get(position);
        ((ViewPager) container).addView(view, 0);
        if(position != views.size()-1){
	        // The lookup runs over the whole container, which holds every page currently attached,
	        // not only this one.
	        TextView txtView = (TextView)container.findViewById(R.id.tv_guide_skip);
	        txtView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					System.out.println("****************\u9410\u7470\u56ae\u74ba\u5ba0\u7e43****************");
					PageManage.toPage(MainActivity.class.getName());
				}
	        });
        }
        // the last guide page shows the start button
        if(position == views.size()-1){
        	Button mStartDorlavoChannelButton = (Button) container.findViewById(R.id.btn_start_dorlavo_channel);
        	mStartDorlavoChannelButton.setBackgroundResource(R.drawable.btn_circle_start);
        	mStartDorlavoChannelButton.setGravity(Gravity.CENTER_HORIZONTAL);
        	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mStartDorlavoChannelButton.getLayoutParams();
        	// The top margin is 49% and the bottom margin 27.5% of the screen height; on a
        	// 2000-pixel screen that is 980 and 550 pixels.
        	lp.setMargins(0, (int)(Util.getScreenHeight(context)*0.49), 0, (int)(Util.getScreenHeight(context)*0.275));
        	mStartDorlavoChannelButton.setLayoutParams(lp);
        	  
        	mStartDorlavoChannelButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					System.out.println("****************\u74ba\u51b2\u57cc\u68e3\u682d\u3009****************");
					PageManage.toPage(MainActivity.class.getName());
				}
            });  
        }
        
        return view; 
    } 

    @Override 
    public boolean isViewFromObject(View view, Object object) { 
         // Identity comparison works because instantiateItem returns the page view itself as the
         // key.
         return (view == object); 
    } 

    @Override 
    public void restoreState(Parcelable state, ClassLoader loader) { 
    } 

    @Override 
    public Parcelable saveState() { 
         // Returning null means the pager keeps no adapter state when it is recreated.
         return null; 
    } 

    @Override 
    public void startUpdate(View container) { 
    } 
}
