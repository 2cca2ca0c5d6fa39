/*
 * Turns millisecond timestamps, held in strings, into short display labels and writes them into a
 * TextView. It also has two helpers: one gives the current time in seconds and one formats a raw
 * Date value. Each labelling method formats the timestamp, splits the text on '-' and compares
 * year, month and day against today's values from getTime. A timestamp from today shows only
 * HH:mm. One day earlier in the same month gets a 昨天 prefix, and two days earlier gets 前天 in most
 * variants. Anything else shows the whole formatted text, and the two-timestamp variants hide the
 * view when the gap is under 30 seconds.
 */
package com.dorlavo.heilanhome_lib.android.utils;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	/** 获取系统当前时间，和传入的时间作比较 **/
	//获取系统当前时间
	@SuppressLint("SimpleDateFormat")
	private static String[] getTime() {
		String[] today;
		// Returns today's date as three strings [yyyy, MM, dd], still zero-padded (for example
		// "07"), because a "yyyy-MM-dd" value split on '-' gives exactly three parts; callers
		// parse each part with Integer.parseInt.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date currentTime = new java.util.Date();
		System.out.println(sdf.format(currentTime));
		today = sdf.format(currentTime).split("-");
		// Only echoes each part to standard output; the returned array is not changed.
		for (int a = 0; a < today.length; a++) {
			System.out.println(Integer.valueOf(today[a].trim().toString()));
		}
		return today;
	}

	/**
	 * Labels timeView for showTime, a millisecond timestamp in a string, with secondTime as the
	 * neighbouring earlier timestamp or an empty string. showTime is parsed before any length
	 * check, so it must be a non-empty number, and secondTime must be non-null.
	 */
	public static void setTimeText(String showTime, String secondTime,
			TextView timeView) {
		// 获取系统当前时间
		int yy = Integer.parseInt(TimeUtil.getTime()[0].trim().toString());
		int mm = Integer.parseInt(TimeUtil.getTime()[1].trim().toString());
		int dd = Integer.parseInt(TimeUtil.getTime()[2].trim().toString());

		// 获取传进来的时间：年/月/日
		Date date = new Date(Long.valueOf(showTime));
		// The extra '-' before the hour makes split yield four parts, year, month, day and
		// "HH:mm"; for a value ending in "-09:05", clockTime becomes "09:05".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
		String time = sdf.format(date);

		String[] strTimes = null;
		strTimes = time.toString().split("-");
		int yy_cu = Integer.parseInt(strTimes[0].trim().toString());
		int mm_cu = Integer.parseInt(strTimes[1].trim().toString());
		int dd_cu = Integer.parseInt(strTimes[2].trim().toString());

		String clockTime = strTimes[3];
		// The 昨天 and 前天 branches require the same year and month, so dd - dd_cu is compared within
		// one month only; for example, today dd=12 and dd_cu=11 give 1, which selects 昨天.
		if (showTime.length() != 0 && secondTime.length() == 0) {
			// Unlike the other branches, the today branch leaves the view's visibility as it was.
			if ((yy == yy_cu) && (mm == mm_cu) && (dd == dd_cu)) {
				timeView.setText(clockTime);
			} else if ((yy_cu == yy) && (mm_cu == mm) && ((dd - dd_cu) == 1)) {
				timeView.setVisibility(View.VISIBLE);
				timeView.setText("昨天" + clockTime);
			} else if ((yy_cu == yy) && (mm_cu == mm) && ((dd - dd_cu) == 2)) {
				timeView.setVisibility(View.VISIBLE);
				timeView.setText("前天" + clockTime);
			} else {
				timeView.setVisibility(View.VISIBLE);
				timeView.setText(time);
			}
		} else if (showTime.length() != 0 && secondTime.length() != 0) {
			long frist = Long.valueOf(showTime);
			long second = Long.valueOf(secondTime);
			// Gap between the two timestamps in milliseconds; anything below 30000, for example
			// 20000, hides the view with GONE, and so does a negative gap.
			long result = frist - second;
			if ((result) < 30000) {
				timeView.setVisibility(View.GONE);
			} else {
				if ((yy == yy_cu) && (mm == mm_cu) && (dd == dd_cu)) {
					timeView.setVisibility(View.VISIBLE);
					timeView.setText(clockTime);
				} else if ((yy_cu == yy) && (mm_cu == mm)
						&& ((dd - dd_cu) == 1)) {
					timeView.setVisibility(View.VISIBLE);
					timeView.setText("昨天" + clockTime);
				} else if ((yy_cu == yy) && (mm_cu == mm)
						&& ((dd - dd_cu) == 2)) {
					timeView.setVisibility(View.VISIBLE);
					timeView.setText("前天" + clockTime);
				} else {
					timeView.setVisibility(View.VISIBLE);
					timeView.setText(time);
				}
			}
		}
	}// end setTimeText()

	

	/**两个时间作比较 相差小于30s 就不显示时间 **/

	public static String getDateTimeByMillisecond(String fristTime,
			String SecondTime, TextView timeView) {

		// 获取传进来的时间：年/月/日
		Date date = new Date(Long.valueOf(fristTime));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
		String time = sdf.format(date);

		// Exceptions inside this block, such as a non-numeric SecondTime, are only logged, and the
		// full formatted time is returned; parsing fristTime above happens outside it and throws
		// to the caller.
		try {

			// With a null SecondTime, the view is left untouched and the full formatted time is
			// returned.
			if (SecondTime != null) {

				long frist = Long.valueOf(fristTime);
				long second = Long.valueOf(SecondTime);
				long result = frist - second;
				Log.e("fan", frist + "::::" + second + ":::" + result);

				// 获取系统当前时间
				int yy = Integer.parseInt(TimeUtil.getTime()[0].trim()
						.toString());
				int mm = Integer.parseInt(TimeUtil.getTime()[1].trim()
						.toString());
				int dd = Integer.parseInt(TimeUtil.getTime()[2].trim()
						.toString());

				String[] strTimes = null;
				strTimes = time.toString().split("-");
				int yy_cu = Integer.parseInt(strTimes[0].trim().toString());
				int mm_cu = Integer.parseInt(strTimes[1].trim().toString());
				int dd_cu = Integer.parseInt(strTimes[2].trim().toString());

				String clockTime = strTimes[3];
				// Only the today branch returns clockTime; the hidden and labelled branches fall
				// through to return the full time.
				if ((result) < 30000) {
					timeView.setVisibility(View.GONE);
				} else if ((yy == yy_cu) && (mm == mm_cu) && (dd == dd_cu)) {
					// Visibility is not changed here, so a view hidden earlier stays hidden.
					timeView.setText(clockTime);
					return clockTime;
				} else if ((yy_cu == yy) && (mm_cu == mm)
						&& ((dd - dd_cu) == 1)) {
					timeView.setVisibility(View.VISIBLE);
					timeView.setText("昨天" + clockTime);
				} else if ((yy_cu == yy) && (mm_cu == mm)
						&& ((dd - dd_cu) == 2)) {
					timeView.setVisibility(View.VISIBLE);
					timeView.setText("前天" + clockTime);
				} else {
					timeView.setVisibility(View.VISIBLE);
					timeView.setText(time);
				}

			}

		} catch (Exception e) {
			Log.e("fan", "时间判断为空" + e.toString());
		}
		return time;
	}

	/**单个时间**/

	public static String getTimeSingle(String fristTime, TextView timeView) {

		// 获取传进来的时间：年/月/日
		Date date = new Date(Long.valueOf(fristTime));
		// Spaces around the separating '-' make split yield ["yyyy", "MM", "dd ", " HH:mm"]; trim
		// fixes the day, but clockTime keeps its leading space, for example " 09:05".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd - HH:mm");
		String time = sdf.format(date);

		try {
			// 获取系统当前时间
			int yy = Integer.parseInt(TimeUtil.getTime()[0].trim().toString());
			int mm = Integer.parseInt(TimeUtil.getTime()[1].trim().toString());
			int dd = Integer.parseInt(TimeUtil.getTime()[2].trim().toString());

			String[] strTimes = null;
			strTimes = time.toString().split("-");
			int yy_cu = Integer.parseInt(strTimes[0].trim().toString());
			int mm_cu = Integer.parseInt(strTimes[1].trim().toString());
			int dd_cu = Integer.parseInt(strTimes[2].trim().toString());

			String clockTime = strTimes[3];
			// For today, the clock time is returned and timeView is not written.
			if ((yy == yy_cu) && (mm == mm_cu) && (dd == dd_cu)) {
				return clockTime;
			} else {

				long frist = Long.valueOf(fristTime);
				long second = System.currentTimeMillis();
				// Elapsed milliseconds since fristTime. Under 1000*60*5 = 300000, the clock time
				// is shown even though the day differs, for example 23:58 seen at 00:01 (a
				// 3-minute gap); a future timestamp gives a negative gap and lands here too.
				long result = second - frist;
				Log.e("fan", frist + "::::" + second + ":::" + result);
				if ((result) < (1000 * 60) * 5) {
					timeView.setText(clockTime);
					return clockTime;
				} else if ((yy_cu == yy) && (mm_cu == mm)
						&& ((dd - dd_cu) == 1)) {
					// The view gets the prefix plus clockTime, while the returned string is the
					// prefix plus the full formatted time.
					timeView.setText("昨天" + clockTime);
					return "昨天" + time;
				} else if ((yy_cu == yy) && (mm_cu == mm)
						&& ((dd - dd_cu) == 2)) {
					timeView.setText("前天" + clockTime);
					return "前天" + time;
				} else {
					// Older dates return the full time without touching timeView.
					return time;
				}
			}
		} catch (Exception e) {
			Log.e("fan", "单个时间异常" + e.toString());
		}
		return time;
	}

	/**
	 * Same as setTimeText but without the day-before label: anything older than yesterday shows the full
	 * formatted time.
	 */
	public static void setTimeTextNoDayBefore(String showTime, String secondTime,
			TextView timeView) {
		// 获取系统当前时间
		int yy = Integer.parseInt(TimeUtil.getTime()[0].trim().toString());
		int mm = Integer.parseInt(TimeUtil.getTime()[1].trim().toString());
		int dd = Integer.parseInt(TimeUtil.getTime()[2].trim().toString());

		// 获取传进来的时间：年/月/日
		Date date = new Date(Long.valueOf(showTime));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
		String time = sdf.format(date);

		String[] strTimes = null;
		strTimes = time.toString().split("-");
		int yy_cu = Integer.parseInt(strTimes[0].trim().toString());
		int mm_cu = Integer.parseInt(strTimes[1].trim().toString());
		int dd_cu = Integer.parseInt(strTimes[2].trim().toString());

		String clockTime = strTimes[3];
		// Apart from the missing 前天 branch, both cases and the 30000 ms cutoff behave exactly as
		// in setTimeText.
		if (showTime.length() != 0 && secondTime.length() == 0) {
			if ((yy == yy_cu) && (mm == mm_cu) && (dd == dd_cu)) {
				timeView.setText(clockTime);
			} else if ((yy_cu == yy) && (mm_cu == mm) && ((dd - dd_cu) == 1)) {
				timeView.setVisibility(View.VISIBLE);
				timeView.setText("昨天" + clockTime);
			} else {
				timeView.setVisibility(View.VISIBLE);
				timeView.setText(time);
			}
		} else if (showTime.length() != 0 && secondTime.length() != 0) {
			long frist = Long.valueOf(showTime);
			long second = Long.valueOf(secondTime);
			long result = frist - second;
			if ((result) < 30000) {
				timeView.setVisibility(View.GONE);
			} else {
				if ((yy == yy_cu) && (mm == mm_cu) && (dd == dd_cu)) {
					timeView.setVisibility(View.VISIBLE);
					timeView.setText(clockTime);
				} else if ((yy_cu == yy) && (mm_cu == mm)
						&& ((dd - dd_cu) == 1)) {
					timeView.setVisibility(View.VISIBLE);
					timeView.setText("昨天" + clockTime);
				} else {
					timeView.setVisibility(View.VISIBLE);
					timeView.setText(time);
				}
			}
		}
	}// end setTimeTextNoDayBefore()
	
	/**获取系统时间(转成unix时间戳)**/
	public static String getTimeToUnixDate(){
		// Formatting now to whole seconds and reading it back through Timestamp.valueOf leaves the
		// milliseconds part of the final value at zero.
		Timestamp appointTime = java.sql.Timestamp
				.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
		// 日期转为时间戳
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			// Timestamp's string form adds a fractional part such as ".0", which
			// SimpleDateFormat.parse ignores after the seconds field. On a ParseException, date
			// stays null and getTime below throws NullPointerException.
			date = df.parse(String.valueOf(appointTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The first 10 digits of a 13-digit millisecond count are whole seconds, for example
		// 1234567890000 becomes "1234567890"; substring throws if the value has fewer than 10
		// digits.
		long millis = date.getTime();
		// 截取前10位正常长度
		return String.valueOf(millis).substring(0, 10);
	}
	/** UnixDate —》Date **/
	public static String getUnixDateToDate(long unxiDate, boolean isGengzao){
		/**
		 * isGengzao 更早用
		 */
		SimpleDateFormat df;
		// unxiDate goes straight into Date(long), so it is read as milliseconds since the epoch;
		// isGengzao picks the long "dd/MM/yyyy HH:mm:ss" form, otherwise only "HH:mm".
		if(isGengzao){
			df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		}else {
			df = new SimpleDateFormat("HH:mm");
		}
		return df.format(new Date(unxiDate));
	}
}
