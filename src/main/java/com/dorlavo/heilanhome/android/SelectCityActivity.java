/*
 * Lets the user pick a city from an alphabetised list with a letter side bar, and returns the
 * chosen name as the "city" extra with RESULT_OK. Cities are read from the "city" table of the
 * application's shared SQLite database; when that table is empty they are fetched from the server
 * on a GetCityListThread. The thread stores the parsed reply in cityBean and signals the
 * main-thread handler with FINISH or EXCEPTION. On FINISH the handler shows the list and writes
 * the cities to the table, so later visits skip the network. initListView sorts the names into
 * sortBeans, which the adapter, the item click and the side bar all index.
 */
package com.dorlavo.heilanhome.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlavo.heilanhome.android.adapter.CityAdapter;
import com.dorlavo.heilanhome.android.bean.CityBean;
import com.dorlavo.heilanhome.android.util.ALLSTATE;
import com.dorlavo.heilanhome.android.util.CharacterParser;
import com.dorlavo.heilanhome.android.util.JsonUtils;
import com.dorlavo.heilanhome.android.util.NetUtil;
import com.dorlavo.heilanhome.android.util.SimpleClient;
import com.dorlavo.heilanhome.android.widget.SideBar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.util.EncodingUtils;

public class SelectCityActivity extends Activity{

	/**
	 * Created only on the network path, so it stays null when the cities come from the database.
	 */
	private ProgressDialog progressDialog;
	private ImageView backBtn;
	private ListView cityList;
	private CityBean cityBean;
	private SQLiteDatabase database;
	private static final int FINISH = 1;
	private static final int EXCEPTION = 2;
	
	private SideBar sideBar;
	private TextView dialog;
	/**
	 * Backs the adapter in sorted order, so a list position is also an index into this list.
	 */
	private List<SortBean> sortBeans;
	private CityAdapter cityAdapter;
	/**
	 * Built during field initialisation on the main thread, so handleMessage runs on the UI thread
	 * and may touch views.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// Dismissed before either outcome; messages arrive only from the network thread, which
			// runs only after the dialog has been created.
			progressDialog.dismiss();
			switch (msg.what)
			{
			case FINISH:
				if(cityBean.getCode() == 0){
					initListView(cityBean.getMsg().getList());
					// Saving after the list is shown fills the local table for later visits.
					saveData();
				}else{
					Toast.makeText(SelectCityActivity.this, R.string.msg_no_net, Toast.LENGTH_SHORT).show();
				}
				break;
			case EXCEPTION:
				Toast.makeText(SelectCityActivity.this, R.string.msg_no_net, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		initViews();
		// initViews runs first because requestData may call initListView, which needs cityList to
		// be bound.
		requestData();
	}
	
	/**
	 * 初始化组件
	 */
	private void initViews(){
		backBtn = (ImageView)findViewById(R.id.title_left_btn);
		cityList = (ListView)findViewById(R.id.city_list);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("city", sortBeans.get(position).name);
                setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置（列表还未加载时为-1）
                int position = cityAdapter == null ? -1 : cityAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    cityList.setSelection(position);
                }
                
            }
        });
        
        // Uses the database object held by MyApplication rather than opening one here.
        database = ((MyApplication)this.getApplication()).database;
	}
	
	@Override
	protected void onDestroy() {
		// 请求未返回时关掉加载框，之后的dismiss不再碰已销毁的窗口
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	
	/**
	 * 请求数据
	 */
	private void requestData(){
		Cursor c = database.query("city", new String[]{"city"}, null, null, null, null, null);
		// A non-empty table is shown directly with no request and no progress dialog.
		if(c.getCount() != 0){
			List<CityBean.City> cities = new ArrayList<CityBean.City>();
			while(c.moveToNext()){
				String city = c.getString(c.getColumnIndex("city"));
				CityBean.City ci = new CityBean.City();
				ci.setCity(city);
				cities.add(ci);
			}
			initListView(cities);
			c.close();
		}else{
			// The request sends an empty form body; only the signed token parameters in the query
			// string are passed.
			String url = "https://www.storefront.example/api/app/O2ocitylist/get?";
			url += SimpleClient.getSignedGetParamsWithToken();
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			new GetCityListThread(url,params).start();
			progressDialog = new ProgressDialog(this);
	    	progressDialog.setMessage(getString(R.string.loading));   
	    	progressDialog.show();
			c.close();
		}
	}
	
	/**
	 * 请求城市列表的线程
	 *
	 */
	class GetCityListThread extends Thread{
		private String url;
		private List<NameValuePair> params;
		
		public GetCityListThread(String url, List<NameValuePair> params){
			this.url = url;
			this.params = params;
		}
		
		@Override
		public void run() {
			try{
				String jsonString = NetUtil.executePostMethod(url ,params);
				// cityBean is written here on the worker thread and read by the handler after the
				// message is delivered.
				cityBean = JsonUtils.getCityResponseBean(jsonString);
				if(cityBean.getCode() == 0){
					handler.sendEmptyMessage(FINISH);
				}else{
					handler.sendEmptyMessage(EXCEPTION);
				}
			}catch(Exception e){
				// The exception is attached to the message, but the handler only reads what.
				Message msg = handler.obtainMessage();
				msg.obj = e;
				msg.what = EXCEPTION;
				msg.sendToTarget();
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 保存到本地
	 */
	protected void saveData(){
		// Inserts one row per city; this runs only after a fetch, which happens only when the
		// table was empty.
		List<CityBean.City> cities = cityBean.getMsg().getList();
		for(CityBean.City city : cities){
			ContentValues cv = new ContentValues();
			cv.put("city",city.getCity());
			database.insert("city", null, cv);
		}
	}
	
	/**
	 * 读取assets中文本文件
	 * @param fileName
	 * @return
	 */
	public String getFromAssets(String fileName){
		// Returns the empty string if the asset cannot be opened or read; otherwise the bytes are
		// decoded as UTF-8.
		String result = "";
		try {
			InputStream in = getResources().getAssets().open(fileName);
			int lenght = in.available();
			byte[] buffer = new byte[lenght];
			in.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return result;
	}
	
	/**
	 * 初始化数据
	 */
	private void initListView(List<CityBean.City> data){
		sortBeans = new ArrayList<SortBean>();
		CharacterParser cp = CharacterParser.getInstance();
		for(CityBean.City city : data){
			SortBean sb = new SortBean();
			sb.setName(city.getCity());
			//取出汉字转换的拼音首字母
			sb.setSortLetter(cp.getSelling(city.getCity()).toUpperCase(Locale.CHINA));
			sortBeans.add(sb);
		}
		
		//给ListView数据排序
		Collections.sort(sortBeans, new Comparator<SortBean>() {
			@Override
			public int compare(SortBean o1, SortBean o2) {
				// A name equal to ALLSTATE.MyLocation always sorts to the top; all other names are
				// ordered by their sort keys, so a key beginning with B comes before one beginning
				// with S.
				return o1.name.equals(ALLSTATE.MyLocation)?-1:o2.name.equals(ALLSTATE.MyLocation)?1:o1.sortLetter.compareTo(o2.sortLetter);
			}
		});
		            
		// getPositionForSection on this adapter is what the side bar uses, so it becomes usable
		// once this assignment is made.
		cityAdapter = new CityAdapter(this, R.layout.item_city_list, sortBeans);
		cityList.setAdapter(cityAdapter);
		cityList.setDividerHeight(0);
	}
	
	/**
	 * One list row: name is shown and returned to the caller, and sortLetter is the key used for
	 * sorting and for letter jumps.
	 */
	public static class SortBean {
		private String name;	//城市
		private String sortLetter;	//拼音
		
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getSortLetter() {
			return sortLetter;
		}
		public void setSortLetter(String sortLetter) {
			this.sortLetter = sortLetter;
		}	
	}
}
