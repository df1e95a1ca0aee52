/*
 * Formats the current local time as year, month, day, hour, minute, second and millisecond joined
 * by hyphens, using a new formatter on each call.
 */
package com.sp.purchase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeHelper {
	
	public static String GetCurrentTime(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
		return sdf.format(new Date());
	}
	
}
