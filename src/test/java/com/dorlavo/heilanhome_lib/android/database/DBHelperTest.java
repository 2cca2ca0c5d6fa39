/*
 * Exercises DBHelper's local tables under Robolectric: search keywords, scan history, hot-click
 * coordinates and recently browsed goods. The assertions require that reading back lists the
 * newest entry first, and that inserting an existing key replaces its row rather than adding one.
 * Browsed goods are written through LocalBusiness and read back through DBHelper, so both must
 * reach the same database.
 */
package com.dorlavo.heilanhome_lib.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorlavo.heilanhome_lib.android.bean.HotClick;
import com.dorlavo.heilanhome_lib.android.bean.LatestBrowse;
import com.dorlavo.heilanhome_lib.android.bean.ScanHistory;
import com.dorlavo.heilanhome_lib.android.bean.SearchHistory;
import com.dorlavo.heilanhome_lib.android.business.LocalBusiness;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Keeps query()'s order, so a whole list can be compared in one assertion.
	 */
	private static List<String> keywords(DBHelper db) throws Exception {
		List<String> list = new ArrayList<String>();
		for (SearchHistory s : db.query()) {
			list.add(s.getSearchContent());
		}
		return list;
	}

	@Test
	public void searchHistory() throws Exception {
		DBHelper db = new DBHelper(context);
		db.insert("衬衫");
		db.insert("西装");
		db.insert("T恤");
		db.insert("衬衫");
		// Four inserts with one keyword repeated: the expected list has no duplicate and starts
		// with the repeated keyword, so a repeat moves its row to the front.
		assertEquals(List.of("衬衫", "T恤", "西装"), keywords(db));
		assertEquals(3, db.getcount());
		// Index 1 of that list is the middle keyword, and the next assertion no longer finds it.
		db.del(db.query().get(1).getId());
		assertEquals(List.of("衬衫", "西装"), keywords(db));
		db.delall();
		assertEquals(0, db.getcount());
	}

	@Test
	public void scanHotClickAndBrowseHistories() throws Exception {
		DBHelper db = new DBHelper(context);
		db.insertScanHistory("p1", "衬衫", "a.png", "1");
		db.insertScanHistory("p2", "西装", "b.png", "2");
		db.insertScanHistory("p1", "衬衫", "c.png", "3");
		List<ScanHistory> scans = db.queryScanHistory();
		// Three scans of two products give two rows; the later p1 scan replaces the earlier one
		// and comes first with its own image and time.
		assertEquals(2, scans.size());
		ScanHistory latest = scans.get(0);
		assertEquals("p1 衬衫 c.png 3", latest.getProductId() + " " + latest.getName() + " " + latest.getImage() + " " + latest.getTime());

		db.insert(1.5f, 2.5f);
		HotClick click = db.queryHotClick().get(0);
		assertEquals("1.5,2.5", click.getX() + "," + click.getY());
		db.delallHotClick();
		assertTrue(db.queryHotClick().isEmpty());

		LocalBusiness.insertOneLatestBrowseData(context, "g1", "衬衫", "g1.png", "199");
		LocalBusiness.insertOneLatestBrowseData(context, "g2", "西装", "g2.png", "999");
		// The same goods id with a new price: the 149 entry replaces the 199 one and leads the
		// list.
		LocalBusiness.insertOneLatestBrowseData(context, "g1", "衬衫", "g1.png", "149");
		List<LatestBrowse> browsed = db.queryAllLatestBrowse();
		assertEquals(2, browsed.size());
		LatestBrowse b = browsed.get(0);
		assertEquals("g1 衬衫 g1.png 149", b.getGoodsId() + " " + b.getGoodsName() + " " + b.getGoodsThumbnailUrl() + " " + b.getGoodsPrice());
	}
}
