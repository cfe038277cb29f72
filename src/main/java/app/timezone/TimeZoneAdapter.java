/*
 * Binds rows of a time zone cursor to list rows that show the zone id, the zone name, a country
 * flag, a running clock and today's full date in that zone. onCreateViewHolder inflates each row
 * and sends its clicks to the listener given to setClickListener. The search text given to
 * setQuery is read at bind time to color every case-insensitive match in the id and the name, so
 * callers set it and then rebind. Flag names come from TimeZoneFlagMap, with a generic name for
 * unmapped zones.
 */
package app.timezone;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import app.country.TimeZoneFlagMap;
import app.util.IconFontStyler;
import app.util.ReminderScheduler;

public class TimeZoneAdapter extends CursorRecyclerAdapter<TimeZoneAdapter.ViewHolder> {

    private final Context context;
    private ItemClickListener clickListener;
    private String query;

    /**
     * Only the context is kept, for the drawable lookups in getFlagResourceId.
     */
    public TimeZoneAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        new IconFontStyler();
        this.context = context;
        new ReminderScheduler().getTimeFormatPreference();
    }

    /**
     * Formats the current moment as a full-style date in the given zone with the default locale.
     * If formatting throws, it returns null, and setText(null) leaves the date view empty.
     */
    private String formatDate(TimeZone timeZone) {
        try {
            Date date = new Date();
            DateFormat formatter = DateFormat.getDateInstance(DateFormat.FULL);
            // The zone is set on the formatter and not on the device, so near midnight a row's
            // date can differ from the local date.
            formatter.setTimeZone(timeZone);
            String sdf = formatter.format(date);
            return sdf;
        } catch (Exception x) {
            x.printStackTrace();
        } finally {
            Calendar.getInstance().setTimeZone(TimeZone.getDefault());
        }
        return null;
    }

    private String getZoneId(TimeZone timeZone) {
        return timeZone.getID();
    }

    /**
     * Looks up the drawable named by getFlagName at runtime; getIdentifier returns 0 when this
     * package has no drawable of that name.
     */
    private int getFlagResourceId(TimeZone timeZone) {
        return context.getResources().getIdentifier(getFlagName(timeZone), "drawable", context.getPackageName());

    }

    /**
     * Fills one row from the cursor's current row using the timeZoneId and timeZoneName columns.
     * Any exception is logged and leaves the row partly filled.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Cursor cursor) {
        try {
            viewHolder.regionName.setText(cursor.getString(cursor.getColumnIndex("timeZoneId")));
            viewHolder.nationName.setText(cursor.getString(cursor.getColumnIndex("timeZoneName")));
            // An unknown id makes TimeZone.getTimeZone return GMT, so the flag, the clock and the
            // date fall back to GMT values instead of failing.
            viewHolder.flagImage.setImageResource(getFlagResourceId(TimeZone.getTimeZone(cursor.getString(cursor.getColumnIndex("timeZoneId")))));
            if (viewHolder.timeClock.is24HourModeEnabled()) {
                viewHolder.timeClock.setFormat24Hour(viewHolder.timeClock.getFormat24Hour());
            } else {
                viewHolder.timeClock.setFormat12Hour(viewHolder.timeClock.getFormat12Hour());
            }
            viewHolder.timeClock.setTimeZone(getZoneId(TimeZone.getTimeZone(cursor.getString(cursor.getColumnIndex("timeZoneId")))));
            Log.d("Test", "onBindViewHolder() called with Name : " + viewHolder.nationName.getText() + " Format12Hour() :" + viewHolder.timeClock.getText());
            viewHolder.dateText.setText(formatDate(TimeZone.getTimeZone(cursor.getString(cursor.getColumnIndex("timeZoneId")))));

            String timeZone = cursor.getString(cursor.getColumnIndex("timeZoneId"));

            // Highlight every case-insensitive match of the search query
            SpannableString timeZoneHighLight = null;
            // Both highlight blocks run only for a non-empty query. Otherwise the plain strings
            // are set, which also clears highlights left over from an earlier search.
            if (query != null && !query.isEmpty()) {
                timeZoneHighLight = new SpannableString(timeZone);
                // The query is quoted, so characters like "(" or "*" match as typed.
                Pattern pt = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);
                Matcher mc = pt.matcher(timeZone);
                timeZoneHighLight.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, timeZoneHighLight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // find() resumes after each match, so every occurrence gets colored. For example,
                // the query "an" in "America/Argentina/San_Juan" colors the ranges 19 to 21 and 24
                // to 26.
                while (mc.find()) {
                    timeZoneHighLight.setSpan(new ForegroundColorSpan(Color.parseColor("#303F9F")), mc.start(), mc.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            if (timeZoneHighLight != null) {
                viewHolder.regionName.setText(timeZoneHighLight);
            } else {
                viewHolder.regionName.setText(timeZone);
            }

            String nationName = cursor.getString(cursor.getColumnIndex("timeZoneName"));

            SpannableString nationNameHighLight = null;
            if (query != null && !query.isEmpty()) {
                nationNameHighLight = new SpannableString(nationName);
                Pattern pt = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);
                Matcher mc = pt.matcher(nationName);
                nationNameHighLight.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, nationNameHighLight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                while (mc.find()) {
                    nationNameHighLight.setSpan(new ForegroundColorSpan(Color.parseColor("#303F9F")), mc.start(), mc.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (nationNameHighLight != null) {
                viewHolder.nationName.setText(nationNameHighLight);
            } else {
                viewHolder.nationName.setText(nationName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("MoviesCursorAdapter", "onBindViewHolder() called Error : " + e.toString());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_template_world_time_zone, parent, false);
        // The listener is read when the click happens and not when the row is created.
        // setClickListener may therefore come after rows exist, but it must be set before the
        // first tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        });
        return new ViewHolder(view);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Takes effect only on the next bind; visible rows change only after the caller rebinds or
     * notifies the adapter.
     */
    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Lowercases the mapped value's name() with Locale.ROOT so the device locale can't change
     * letters. For example, IN gives flag_in, where a Turkish default locale would give a dotless
     * i. Unmapped zone ids give flag_xx.
     */
    public String getFlagName(TimeZone timeZone) {
        if (TimeZoneFlagMap.getMap().containsKey(timeZone.getID())) {
            return "flag_" + TimeZoneFlagMap.getMap().get(timeZone.getID()).name().toLowerCase(Locale.ROOT);
        } else {
            return "flag_xx";
        }
    }


    /**
     * Holds the five row views looked up once per inflated row, so binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView regionName;
        TextView nationName;
        TextView dateText;
        TextClock timeClock;
        ImageView flagImage;


        public ViewHolder(View itemView) {
            super(itemView);
            flagImage = itemView.findViewById(R.id.row_home_flag_image_view);
            regionName = itemView.findViewById(R.id.row_home_region_name_text_view);
            nationName = itemView.findViewById(R.id.row_home_nation_name_text_view);
            dateText = itemView.findViewById(R.id.row_home_nation_date_text_view);
            timeClock = itemView.findViewById(R.id.row_home_nation_time_text_clock);

        }
    }
}
