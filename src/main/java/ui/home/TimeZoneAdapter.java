/*
 * Binds each row of a cursor with timeZoneId and timeZoneName columns to an inflated row view: the
 * ID and name text, a flag drawable found by name, a TextClock ticking in that zone, and today's
 * full date in that zone. ViewHolder caches the row's child views, and onBindViewHolder fills them
 * from the cursor row it is given. Row clicks are forwarded to the ItemClickListener passed to
 * setOnItemClickListener; the forwarding listener reads the field when a click happens, so it must
 * be set before the first tap.
 */
package ui.home;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrorio.theworldtime.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.adapter.CursorRecyclerAdapter;
import app.adapter.ItemClickListener;
import app.country.CountryCode;
import app.country.TimeZoneFlagMap;
import app.util.DebugLogger;
import app.util.IconFontStyler;
import app.util.ReminderScheduler;

public class TimeZoneAdapter extends CursorRecyclerAdapter<TimeZoneAdapter.ViewHolder> {
    private final Context context;
    private ItemClickListener clickListener;
    private String searchQuery;

    public TimeZoneAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        new IconFontStyler();
        this.context = context;
        new ReminderScheduler().getTimeFormatPreference();
    }

    /**
     * Formats the current instant as a FULL-style date in the given zone, so neighbouring rows can
     * show different days, for example a zone ahead of UTC past midnight next to one still on the
     * previous day; returns null if formatting throws.
     */
    private String formatDate(TimeZone timeZone) {
        String d = null;
        try {
            Date currDate = new Date();
            DateFormat df = DateFormat.getDateInstance(DateFormat.FULL);
            df.setTimeZone(timeZone);
            d = df.format(currDate);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Calendar.getInstance().setTimeZone(TimeZone.getDefault());
        }
        return d;
    }

    /**
     * Called with a TimeZone built from the stored ID; TimeZone.getTimeZone returns GMT for an ID
     * it does not recognise, so the clock gets "GMT" instead of an unknown ID.
     */
    private String getZoneId(TimeZone zone) {
        return zone.getID();
    }

    /**
     * Resolves the flag name to a drawable through this adapter's context; the result is 0 when no
     * drawable has that name.
     */
    private int getFlagResId(TimeZone timeZone) {
        return context.getResources().getIdentifier(getFlagName(timeZone), "drawable", context.getPackageName());
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, Cursor cursor) {
        try {
            // Both text views are first set from the raw columns and set again further down from
            // the same values.
            holder.regionName.setText(cursor.getString(cursor.getColumnIndex("timeZoneId")));
            holder.nationName.setText(cursor.getString(cursor.getColumnIndex("timeZoneName")));
            /* Flag */
            TimeZone timeZone1 = TimeZone.getTimeZone(cursor.getString(cursor.getColumnIndex("timeZoneId")));
            holder.flagImage.setImageResource(getFlagResId(timeZone1));
            if (holder.clock.is24HourModeEnabled()) {
                holder.clock.setFormat24Hour(holder.clock.getFormat24Hour());
            } else {
                holder.clock.setFormat12Hour(holder.clock.getFormat12Hour());
            }
            // Setting the TextClock's zone makes it show the current time in that zone and keep
            // ticking without any rebind.
            holder.clock.setTimeZone(getZoneId(TimeZone.getTimeZone(cursor.getString(cursor.getColumnIndex("timeZoneId")))));
            DebugLogger.logDebug(TimeZoneAdapter.class.getName(), "onBindViewHolder() called with Name : " + holder.nationName.getText() + " Format12Hour() :" + holder.clock.getText());
            // Each bind recomputes the date, so a recycled row shows the date for the moment it
            // was bound.
            holder.dateText.setText(formatDate(TimeZone.getTimeZone(cursor.getString(cursor.getColumnIndex("timeZoneId")))));
            String timeZoneId = cursor.getString(cursor.getColumnIndex("timeZoneId"));
            SpannableString timeZoneIdStr = null;
            if (searchQuery != null && !searchQuery.isEmpty()) {
                timeZoneIdStr = new SpannableString(timeZoneId);
                Pattern pattern = Pattern.compile(searchQuery, Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(timeZoneId);
                timeZoneIdStr.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, timeZoneIdStr.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                while (matcher.find()) {
                    timeZoneIdStr.setSpan(new ForegroundColorSpan(Color.parseColor("#303F9F")),
                            matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (timeZoneIdStr != null) {
                holder.regionName.setText(timeZoneIdStr);
            } else {
                holder.regionName.setText(timeZoneId);
            }
            String timeZoneAbr = cursor.getString(cursor.getColumnIndex("timeZoneName"));
            SpannableString timeZoneAbrStr = null;
            if (searchQuery != null && !searchQuery.isEmpty()) {
                timeZoneAbrStr = new SpannableString(timeZoneAbr);
                Pattern pattern = Pattern.compile(searchQuery, Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(timeZoneAbr);
                timeZoneAbrStr.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, timeZoneAbrStr.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                while (matcher.find()) {
                    timeZoneAbrStr.setSpan(new ForegroundColorSpan(Color.parseColor("#303F9F")),
                            matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            if (timeZoneAbrStr != null) {
                holder.nationName.setText(timeZoneAbrStr);
            } else {
                holder.nationName.setText(timeZoneAbr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger.logError(TimeZoneAdapter.class.getName(), "onBindViewHolder() called Error : " + e.toString());
        }
    }


    @Override
    public TimeZoneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching to parent; the RecyclerView adds them itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_template_home, parent, false);
        // One listener per inflated row; HomeFragment maps the clicked view back to its adapter
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        });
        return new TimeZoneAdapter.ViewHolder(view);
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Same mapping as HomeFragment's header: "flag_" plus the lower-cased CountryCode name for a
     * mapped zone ID, otherwise "flag_xx".
     */
    public String getFlagName(TimeZone timeZone) {
        if (TimeZoneFlagMap.getMap().containsKey(timeZone.getID())) {
            return "flag_" + ((CountryCode) TimeZoneFlagMap.getMap().get(timeZone.getID())).name().toLowerCase(Locale.ROOT);
        }
        return "flag_xx"; // fallback
    }

    /**
     * Holds the row's child views, looked up once per inflated row so each bind skips
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView flagImage;
        TextView regionName;
        TextView nationName;
        TextView dateText;
        TextClock clock;

        public ViewHolder(View itemView) {
            super(itemView);
            flagImage = itemView.findViewById(R.id.row_home_flag_image_view);
            regionName = itemView.findViewById(R.id.row_home_region_name_text_view);
            nationName = itemView.findViewById(R.id.row_home_nation_name_text_view);
            dateText = itemView.findViewById(R.id.row_home_nation_date_text_view);
            clock = itemView.findViewById(R.id.row_home_nation_time_text_clock);
        }
    }
}
