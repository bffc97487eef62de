/*
 * Computes reference dates relative to the current moment, cut back to midnight: today, nearby
 * days, month boundaries, and offsets in days, months or years. The no-argument helpers take the
 * time zone from SessionManagerBase.getTimeZone(), while the month-boundary methods take it as a
 * parameter. getInstance() creates one shared instance on its first call. The month-boundary
 * methods all route through getMonthDay, and one of the four string constants selects the case.
 */
package org.cynevel.web.locale;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.cynevel.commons.lang.DateTool;
import org.cynevel.web.session.SessionManagerBase;

public class DateQuickPicker {

    public final static String LAST_MONTH_FIRST_DAY = "last_month_first_day";
    public final static String MONTH_FIRST_DAY = "month_first_day";
    public final static String MONTH_LAST_DAY = "month_lash_day";
    public final static String NEXT_MONTH_FIRST_DAY = "next_month_first_day";
	
	private static DateQuickPicker instance;
	
	private DateQuickPicker(){}
	
	public static DateQuickPicker getInstance(){
		if (instance == null){
			instance = new DateQuickPicker();
		}
		return instance;
	}
	
	private Date getDay() {
		return getDay(SessionManagerBase.getTimeZone());
	}

	public Date getDay(TimeZone timeZone) {
		Calendar cal = Calendar.getInstance(timeZone);
		// 得到当前的年份和月份
		cal.setTime(new Date());
		// Clearing the time fields in the calendar's own zone gives midnight in that zone, not in
		// the JVM default zone.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}
	
	public Date getMonthFirstDay(TimeZone timeZone){
		return getMonthDay(timeZone, MONTH_FIRST_DAY);		
	}
	
	public Date getMonthLashDay(TimeZone timeZone){
		return getMonthDay(timeZone, MONTH_LAST_DAY);		
	}
	
	public Date getNextMonthFirstDay(TimeZone timeZone){
		return getMonthDay(timeZone, NEXT_MONTH_FIRST_DAY);
	}
	
	public Date getLastMonthFirstDay(TimeZone timeZone){
		return getMonthDay(timeZone, LAST_MONTH_FIRST_DAY);
	}
	
	private Date getMonthDay(TimeZone timeZone, String timeType) {		
		Calendar cal = Calendar.getInstance(timeZone);
		// 得到当前的年份和月份
		cal.setTime(new Date());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		if (MONTH_FIRST_DAY.equals(timeType)) {
			cal.set(Calendar.DAY_OF_MONTH, 1);
		} else if (NEXT_MONTH_FIRST_DAY.equals(timeType)) {
			// add rolls the year over, so adding one month in December moves to January of the
			// next year; setting the day to 1 afterwards avoids any end-of-month clamping.
			cal.add(Calendar.MONTH, 1);
			cal.set(Calendar.DAY_OF_MONTH, 1);
		} else if (LAST_MONTH_FIRST_DAY.equals(timeType)) {
			cal.add(Calendar.MONTH, -1);
			cal.set(Calendar.DAY_OF_MONTH, 1);
		} else if (MONTH_LAST_DAY.equals(timeType)) {
			// getActualMaximum follows the current month and leap years, giving 29 in a leap-year
			// February and 30 in April.
			cal.set(Calendar.DAY_OF_MONTH, cal
					.getActualMaximum(Calendar.DAY_OF_MONTH));
		} else {
			// Any other timeType yields null rather than a date.
			return null;
		}
		return cal.getTime();
	}
	
	
	
	/**
	 * Unlike the other getters, this keeps the current time of day and applies no time zone.
	 */
	public Date getNow(){
		return new Date();
	}
	
	public Date getToday() {
		return getDay();
	}

	public Date getTomorrow() {
		return DateTool.addDays(getDay(), 1);
	}

	public Date getYestoday() {
		return DateTool.addDays(getDay(), -1);
	}

	public Date getTDBYestoday() {
		return DateTool.addDays(getDay(), -2);
	}
	public Date getDayBefore3Month() {
		return DateTool.addMonths(getDay(), -3);
	}
	public Date addDays(int days) {
		return DateTool.addDays(getDay(), days);
	}
	public Date addMonths(int months) {
		return DateTool.addMonths(getDay(), months);
	}
	
	public Date addYears(int years) {
		// Years are expressed as months, so addYears(2) adds 24 months.
		return DateTool.addMonths(getDay(), years * 12);
	}
	public static void main(String[] args) {
		Date r = getInstance().getLastMonthFirstDay(TimeZone.getDefault());
		r = getInstance().getMonthFirstDay(TimeZone.getDefault());
		r = getInstance().getMonthLashDay(TimeZone.getDefault());
		r = getInstance().getNextMonthFirstDay(TimeZone.getDefault());
		System.out.println(r);
	}
}
