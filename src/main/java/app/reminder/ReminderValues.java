/*
 * Mutable holder for a date and time split into day, hour, minute, month, second and year ints.
 * Each field has a plain getter and setter with no range checks, so any int is stored exactly as
 * given.
 */
package app.reminder;

public class ReminderValues {
	
	int day;
	int hour;
	int minute;
	int month;
	int second;
	int year;
	
    public int getDay() {
		return day;
	}
	
	public int getHour() {
		return hour;
	}
	
	public int getMinute() {
		return minute;
	}
	
	public int getMonth() {
		return month;
	}
	
	public int getSecond() {
		return second;
	}
	
	public int getYear() {
		return year;
	}
	
	public void setDay(int day) {
		this.day = day;
	}
	
	public void setHour(int hour) {
		this.hour = hour;
	}
	
	public void setMinute(int minute) {
		this.minute = minute;
	}
	
	
	public void setMonth(int month) {
		this.month = month;
	}
	
	public void setSecond(int second) {
		this.second = second;
	}
	
	public void setYear(int year) {
		this.year = year;
	}

}
