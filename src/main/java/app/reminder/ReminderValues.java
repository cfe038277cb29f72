package app.reminder;

/**
 * Plain mutable holder for date and time parts with no range checks. Unset fields read as 0.
 */
public class ReminderValues {
	
	int hour;
	int day;
	int month;
	int minute;
	int year;
	int second;
	
    public int getHour() {
		return hour;
	}
	
	public int getDay() {
		return day;
	}
	
	public int getMonth() {
		return month;
	}
	
	public int getMinute() {
		return minute;
	}
	
	public int getYear() {
		return year;
	}
	
	public int getSecond() {
		return second;
	}
	
	public void setHour(int hour) {
		this.hour = hour;
	}
	
	public void setDay(int day) {
		this.day = day;
	}
	
	public void setMonth(int month) {
		this.month = month;
	}
	
	
	public void setMinute(int minute) {
		this.minute = minute;
	}
	
	public void setYear(int year) {
		this.year = year;
	}
	
	public void setSecond(int second) {
		this.second = second;
	}

}
