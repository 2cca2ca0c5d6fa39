/*
 * Keeps four local SQLite tables in one database: search keywords, scanned products, recently
 * browsed goods and touch points. The insert methods for keywords, scans and browsed goods first
 * look for an existing row with the same key through the shared db field and delete it. Re-adding
 * an entry therefore gives it the newest _id, and the list queries return rows newest first. Query
 * methods open their own handle and close it when done. Delete methods reuse the db field while it
 * is open, and otherwise open a handle that stays open until close().
 */
package com.dorlavo.heilanhome_lib.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorlavo.heilanhome_lib.android.bean.HotClick;
import com.dorlavo.heilanhome_lib.android.bean.LatestBrowse;
import com.dorlavo.heilanhome_lib.android.bean.ScanHistory;
import com.dorlavo.heilanhome_lib.android.bean.SearchHistory;

import java.util.ArrayList;

import org.json.JSONException;

public class DBHelper extends SQLiteOpenHelper{
	
	private static final String DB_NAME = "heilanhome.db";
	private static final String TBL_NAME = "search_history";
	private static final String SEARCH_CONTENT = "search_content";
	private static final String SCAN_ID = "scan_id";
	private static final String SCAN_NAME = "scan_name";
	private static final String SCAN_IMAGE = "scan_image";
	private static final String SCAN_TIME = "scan_time";
	private static final String BROWSE_ID = "browse_id";
	private static final String BROWSE_THUMBNAIL = "browse_thumbnail";
	private static final String BROWSE_NAME = "browse_name";
	private static final String BROWSE_PRICE = "browse_price";
	private static final String HOT_CLICK_X = "hot_click_x";
	private static final String HOT_CLICK_Y = "hot_click_y";
	
	/**
	 * Column order in each CREATE statement fixes the cursor indexes the query methods read: _id
	 * is index 0, then the declared columns follow in order.
	 */
	private static final String CREATE_TBL = "create table " + TBL_NAME+
			" (_id integer primary key autoincrement, "+
			SEARCH_CONTENT + " text not null);";
	private static final String TBL_HOT_CLICK = "hot_click";
	private static final String CREATE_HOT_CLICK_TBL = "create table " + TBL_HOT_CLICK+
			" (_id integer primary key autoincrement, " +
			HOT_CLICK_X + " float not null, " +
			HOT_CLICK_Y + " float not null);";
	private static final String TBL_SCAN_HISTORY = "scan_history";
	private static final String CREATE_SCAN_HISTORY_TBL = "create table " + TBL_SCAN_HISTORY+
			" (_id integer primary key autoincrement, "+
			SCAN_ID + " text not null, "+
			SCAN_NAME + " text not null, " +
			SCAN_IMAGE + " text not null, "+
			SCAN_TIME + " text not null);";

	private static final String TBL_LATEST_BROWSE = "latest_browse";
	private static final String CREATE_LATEST_BROWSE_TBL = "create table " + TBL_LATEST_BROWSE+
			" (_id integer primary key autoincrement, " +
			BROWSE_ID + " text not null, " +
			BROWSE_THUMBNAIL + " text not null, "+
			BROWSE_NAME + " text not null, "+
			BROWSE_PRICE + " text not null);";
	/**
	 * Shared handle: each insert method sets it before calling the private lookup and delete
	 * helpers. The lookups use it without opening it themselves, and the deletes reopen it only
	 * when it is null or closed.
	 */
	private SQLiteDatabase db;

	public DBHelper(Context context) {
		// Version 2 is passed to SQLiteOpenHelper; onCreate runs only when the database is first
		// created.
		super(context, DB_NAME, null, 2);
	}

	// 创建数据库
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Besides creating all four tables, the handle is stored in the shared field.
		this.db=db;
		db.execSQL(CREATE_TBL);// 初始化数据表
		db.execSQL(CREATE_SCAN_HISTORY_TBL);
		db.execSQL(CREATE_LATEST_BROWSE_TBL);
		db.execSQL(CREATE_HOT_CLICK_TBL);
	}

	/**
	 * 数据库升级监听函数
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {

	}
	
	/**
	 * 添加搜索历史
	 * @param searchContent 搜索关键字
	 */
	public void insert(String searchContent) {
		// Example: rows "a" (_id 1) and "b" (_id 2); inserting "a" deletes _id 1 and adds _id 3,
		// so query() returns a, b. The handle must be open before querySearchContent, because that
		// method reads the db field.
		db =this.getWritableDatabase();
		int autoId = querySearchContent(searchContent);
		if (autoId!=-1) {
			//如果存在该搜索历史
			del(autoId);
		}
		ContentValues initialValues = new ContentValues();
		initialValues.put(SEARCH_CONTENT, searchContent);
		db.insert(TBL_NAME, null, initialValues);
		// Closing here also closes the handle that del reused, so the field is left closed until
		// the next insert or delete reopens it.
		db.close();//关闭数据库连接
	}
	/**
	 * 添加触摸热点标记
	 * @param x 横坐标
	 * @param y 纵坐标
	 */
	public void insert(float x,float y) {
		// Touch points are not deduplicated; each call adds a row.
		db =this.getWritableDatabase();
		
		ContentValues initialValues = new ContentValues();
		initialValues.put(HOT_CLICK_X, x);
		initialValues.put(HOT_CLICK_Y, y);
		db.insert(TBL_HOT_CLICK, null, initialValues);
		db.close();//关闭数据库连接
	}
	
	/**
	 * 添加扫描记录
	 * @param scanId 扫描的商品ID
	 */
	public void insertScanHistory(String scanId, String name,String image, String time) {
		// All earlier rows with this product id are deleted before the new one is written, so the
		// latest scan sorts first.
		db =this.getWritableDatabase();
		boolean existed = queryScanHistory(scanId);
		if (existed) {
			//如果存在该扫描记录
			delScanHistory(scanId);
		}
		ContentValues initialValues = new ContentValues();
		initialValues.put(SCAN_ID, scanId);
		initialValues.put(SCAN_NAME,name);
		initialValues.put(SCAN_IMAGE,image);
		initialValues.put(SCAN_TIME,time);
		db.insert(TBL_SCAN_HISTORY, null, initialValues);
		db.close();//关闭数据库连接
	}
	/**
	 * 查询所有数据
	 * @return ArrayList<SearchHistory>
	 * @throws JSONException
	 */
	public ArrayList<SearchHistory> query() throws JSONException {
		// Uses a local handle, not the field; SQLiteOpenHelper hands back its cached instance, so
		// closing it at the end closes the same database the field may point at.
		SQLiteDatabase db =this.getWritableDatabase();
		ArrayList<SearchHistory> searchHistoryList=new ArrayList<SearchHistory>();
		// Sorted by _id DESC so the newest keyword comes first. On an empty table moveToFirst
		// leaves the cursor after the last row, and an empty list is returned.
		Cursor results = db.query(TBL_NAME, null, null, null, null, null,"_id DESC");
		results.moveToFirst();
		while (!results.isAfterLast()) {
			SearchHistory searchHistory=new SearchHistory();
			searchHistory.setId(results.getInt(0));
			searchHistory.setSearchContent(results.getString(1));
			searchHistoryList.add(searchHistory);
			results.moveToNext(); 
		}
		results.close();
		db.close();//关闭数据库连接
		return searchHistoryList;
	}
	
	/**
	 * 查询所有扫描记录
	 * @return ArrayList<ScanHistory>
	 * @throws JSONException
	 */
	public ArrayList<ScanHistory> queryScanHistory() throws JSONException {
		SQLiteDatabase db =this.getWritableDatabase();
		ArrayList<ScanHistory> scanHistoryList=new ArrayList<ScanHistory>();
		Cursor results = db.query(TBL_SCAN_HISTORY, null, null, null, null, null,"_id DESC");
		results.moveToFirst();
		while (!results.isAfterLast()) {
			ScanHistory scanHistory=new ScanHistory();
			// Indexes follow CREATE_SCAN_HISTORY_TBL: 1 scan_id, 2 name, 3 image, 4 time.
			scanHistory.setId(results.getInt(0));
			scanHistory.setProductId(results.getString(1));
			
			scanHistory.setName(results.getString(2));
			scanHistory.setImage(results.getString(3));
			scanHistory.setTime(results.getString(4));
			scanHistoryList.add(scanHistory);
			results.moveToNext(); 
		}
		results.close();
		db.close();//关闭数据库连接
		return scanHistoryList;
	}
	
	/**
	 * 查询所有触摸点
	 * @return ArrayList<HotClick>
	 * @throws JSONException
	 */
	public ArrayList<HotClick> queryHotClick() throws JSONException {
		SQLiteDatabase db =this.getWritableDatabase();
		ArrayList<HotClick> hotClickList=new ArrayList<HotClick>();
		// No sort order is given, so points come back in whatever order SQLite returns them.
		Cursor results = db.query(TBL_HOT_CLICK, null, null, null, null, null, null);
		results.moveToFirst();
		while (!results.isAfterLast()) {
			HotClick hotClick=new HotClick();
			hotClick.setId(results.getInt(0));
			hotClick.setX(results.getFloat(1));
			hotClick.setY(results.getFloat(2));
			hotClickList.add(hotClick);
			results.moveToNext(); 
		}
		results.close();
		db.close();//关闭数据库连接
		return hotClickList;
	}
	
	/**
	 * 取得总数量
	 * @return 数量
	 */
	public int getcount() {
		SQLiteDatabase db =this.getWritableDatabase();
		// Counts search_history rows by loading the full result set and reading its size.
		Cursor c = db.query(TBL_NAME, null, null, null, null, null, null);
		int count = c.getCount();
		c.close();
		db.close();//关闭数据库连接
		return count;
	}
	/**
	 * 删除搜索历史中Id为指定ID的数据
	 * @param autoId 数据库ID
	 */
	public void del(int autoId){
		// Reuses the handle an insert method opened. When called on its own it opens one and
		// leaves it open until close() or the next insert closes it.
		if (db==null||!db.isOpen()) {
			db =this.getWritableDatabase();
		}
		db.delete(TBL_NAME, "_id=?",new String[]{String.valueOf(autoId)});
	}
	/**
	 * 删除扫描记录中商品ID为指定ID的数据
	 * @param scanId 扫描的商品ID
	 */
	public void delScanHistory(String scanId){
		if (db==null||!db.isOpen()) {
			db =this.getWritableDatabase();
		}
		db.delete(TBL_SCAN_HISTORY, "scan_id=?",new String[]{String.valueOf(scanId)});
	}
	
	/**
	 * 删除搜索历史中所有记录
	 */
	public void delall(){
		if (db==null||!db.isOpen()) {
			db =this.getWritableDatabase();
		}
		// A null where clause deletes every row; because _id is AUTOINCREMENT, new rows keep
		// counting on from the last value used.
		db.delete(TBL_NAME, null, null);
	}
	
	/**
	 * 删除扫描记录中所有记录
	 */
	public void delallScanHistory(){
		if (db==null||!db.isOpen()) {
			db =this.getWritableDatabase();
		}
		db.delete(TBL_SCAN_HISTORY, null, null);
	}
	

	/**
	 * 删除所有触摸点记录
	 */
	public void delallHotClick(){
		if (db==null||!db.isOpen()) {
			db =this.getWritableDatabase();
		}
		db.delete(TBL_HOT_CLICK, null, null);
	}
	

	/**
	 * 查询指定自动ID
	 * @param searchContent 搜索关键字
	 * @return int 自动ID
	 */
	private int querySearchContent(String searchContent) {
		// Returns the _id of the first row whose content equals the keyword, or -1 when no row
		// matches; it reads the db field, so the caller must have opened it.
		int autoId=-1;
		Cursor cs=null;
		 try {
			 // The keyword is bound as a selection argument, so quotes in it need no escaping.
			 cs = db.query(TBL_NAME, null, SEARCH_CONTENT+"=?",new String[]{String.valueOf(searchContent)}, null, null, null);
			if (cs == null||cs.isClosed()||cs.getCount()==0) {
				autoId = -1;
			}else{
				//游标移到下一条记录准备获取数据
				while (cs.moveToNext()) {
					//获取数据中的自动ID
					if (cs.getInt(0) != -1) {
						autoId = cs.getInt(0);
						break;
					}
				}
			}
		} finally {
			//关闭游标，释放资源
			if (cs != null) {
				cs.close();
			}
		}
		 return autoId;
	}
	
	/**
	 * 查询是否存在指定商品ID的扫描记录
	 * @param scanId 扫描的商品ID
	 * @return boolean 是否存在
	 */
	private boolean queryScanHistory(String scanId) {
		Cursor cs=null;
		 try {
			 // Returns true as soon as one row with this product id is found; the cursor is closed
			 // in finally on every return path.
			 cs = db.query(TBL_SCAN_HISTORY, null, SCAN_ID+"=?",new String[]{String.valueOf(scanId)}, null, null, null);
			if (cs == null||cs.isClosed()||cs.getCount()==0) {
				return false;
			}
			//游标移到第一条记录准备获取数据
			if (!cs.moveToNext()) {
				return false;
			}
			//获取数据中的自动ID
			if (cs.getInt(0) == -1) {
				return false;
			}
		} finally {
			//关闭游标，释放资源
			if (cs != null) {
				cs.close();
			}
		}
		 return true;
	}
	
	/**
	 * 关闭当前数据库连接
	 */
	@Override
	public void close() {
		// Closes only the shared field handle; the query methods close their own handles.
		if (db != null) {
			db.close();
		}
	}
	/**
	 * 关闭db参数指定数据库的连接
	 * @param db 
	 */
	public void closeDB(DBHelper db) {
		// Closes the helper passed in, which need not be this one.
		if (db!=null) {
			db.close();
		}
	}
	
	public void insertLatestBrowse(String goodsId,String name,String goodsThumbnailUrl,String goodsPrice) {
		// Same replace-then-insert order as insert(String), keyed by goods id, so a revisited item
		// moves to the front of queryAllLatestBrowse.
		db =this.getWritableDatabase();
		boolean existed = queryLatestBrowse(goodsId);
		if (existed) {
			//如果存在该最近浏览历史
			delLatestBrowse(goodsId);
		}
		ContentValues initialValues = new ContentValues();
		initialValues.put(BROWSE_ID, goodsId);
		initialValues.put(BROWSE_NAME, name);
		initialValues.put(BROWSE_THUMBNAIL, goodsThumbnailUrl);
		initialValues.put(BROWSE_PRICE, goodsPrice);
		db.insert(TBL_LATEST_BROWSE, null, initialValues);
		db.close();//关闭数据库连接
	}
	
	public void delLatestBrowse(String goodsId){
		if (db==null||!db.isOpen()) {
			db =this.getWritableDatabase();
		}
		db.delete(TBL_LATEST_BROWSE, "browse_id=?",new String[]{String.valueOf(goodsId)});
	}
	
	public void delAllLatestBrowse(){
		if (db==null||!db.isOpen()) {
			db =this.getWritableDatabase();
		}
		db.delete(TBL_LATEST_BROWSE, null, null);
	}
	
	/**
	 * Same lookup as queryScanHistory(String), but on browse_id; it also needs the db field opened
	 * by the caller.
	 */
	private boolean queryLatestBrowse(String goodsId) {
		Cursor cs=null;
		 try {
			 cs = db.query(TBL_LATEST_BROWSE, null, BROWSE_ID+"=?",new String[]{String.valueOf(goodsId)}, null, null, null);
			if (cs == null||cs.isClosed()||cs.getCount()==0) {
				return false;
			}
			//游标移到第一条记录准备获取数据
			if (!cs.moveToNext()) {
				return false;
			}
			//获取数据中的自动ID
			if (cs.getInt(0) == -1) {
				return false;
			}
		} finally {
			//关闭游标，释放资源
			if (cs != null) {
				cs.close();
			}
		}
		 return true;
	}
	
	public ArrayList<LatestBrowse> queryAllLatestBrowse() throws JSONException {
		SQLiteDatabase db =this.getWritableDatabase();
		ArrayList<LatestBrowse> latestBrowseList=new ArrayList<LatestBrowse>();
		Cursor results = db.query(TBL_LATEST_BROWSE, null, null, null, null, null,"_id DESC");
		results.moveToFirst();
		while (!results.isAfterLast()) {
			LatestBrowse latestBrowse=new LatestBrowse();
			latestBrowse.setAutoId(results.getInt(0));
			latestBrowse.setGoodsId(results.getString(1));
			// The table order is id, thumbnail, name, price, so index 2 is the thumbnail and index
			// 3 the name, not the argument order of insertLatestBrowse.
			latestBrowse.setGoodsThumbnailUrl(results.getString(2));
			latestBrowse.setGoodsName(results.getString(3));
			latestBrowse.setGoodsPrice(results.getString(4));
			latestBrowseList.add(latestBrowse);
			results.moveToNext(); 
		}
		results.close();
		db.close();
		return latestBrowseList;
	}
}
