/*
 * Binds reminder rows from a database cursor into a RecyclerView list. For each row it shows the
 * subject, the zone name, a flag looked up from the row's time zone id, and the reminder time as a
 * relative span. It also colours an alarm icon by whether that time is still in the future. Clicks
 * on any row go to a single listener, which must be set through setClickListener before a row is
 * clicked.
 */
package app.reminder;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.IconFontStyler;

import com.solrorio.theworldtime.R;
import com.solrorio.theworldtime.boostrap.ApplicationBootstrap;

import app.country.TimeZoneFlagMap;
import app.adapter.CursorRecyclerAdapter;
import app.adapter.ItemClickListener;

import java.util.Locale;
import java.util.TimeZone;

/**
 * {@link ReminderAdapter} exposes a list of reminders from a {@link Cursor} to a
 * {@link RecyclerView}.
 */
public class ReminderAdapter extends CursorRecyclerAdapter<ReminderAdapter.ViewHolder> {

    /**
     * Shared by every row view; stays null until setClickListener is called.
     */
    private ItemClickListener clickListener;
    private Context context;
    /**
     * One styler reused across all bindings.
     */
    private IconFontStyler fontApplier = new IconFontStyler();

    /**
     * Constructor for {@link ReminderAdapter}.
     *
     * @param context The context.
     * @param c       The cursor.
     */
    public ReminderAdapter(Context context, Cursor c) {
        super(context, c);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Cursor cursor) {

        try {
            // r_time is stored as text holding epoch milliseconds; a non-numeric value throws
            // here, before any view is set, so a recycled holder keeps its previous row's content.
            long time = Long.parseLong(cursor.getString(cursor.getColumnIndex("r_time")));
            holder.subjectText.setText(cursor.getString(cursor.getColumnIndex("subject")));
            holder.nationName.setText(cursor.getString(cursor.getColumnIndex("r_zone_name")));
            // An unknown zone id gives the GMT zone, whose flag then comes from getFlagName like
            // any other.
            holder.flagImage.setImageResource(getFlagResourceId(TimeZone.getTimeZone(cursor.getString(cursor.getColumnIndex("r_zone_id")))));
            // Relative to the current time with 1 ms minimum resolution, giving text such as "in 5
            // minutes" or "2 hours ago".
            holder.dateTimeText.setText(DateUtils.getRelativeTimeSpanString(Long.parseLong(cursor.getString(cursor.getColumnIndex("r_time"))), System.currentTimeMillis(), 1L).toString());

            // Future reminders get the accent colour; a time now or in the past gets light black.
            if (time > System.currentTimeMillis()) {
                fontApplier.setIconTextWithColor(holder.editText, ApplicationBootstrap.getAppContext().getResources().getString(R.string.fontAlarm),
                        ApplicationBootstrap.getAppContext().getResources().getColor(R.color.colorAccent));
            } else {
                fontApplier.setIconTextWithColor(holder.editText, ApplicationBootstrap.getAppContext().getResources().getString(R.string.fontAlarm),
                        ApplicationBootstrap.getAppContext().getResources().getColor(R.color.colorLightBlack));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("MoviesCursorAdapter", "onBindViewHolder() called Error : " + e.toString());
        }


    }

    private int getFlagResourceId(TimeZone timeZone) {
        // getIdentifier returns 0 when no drawable with that name exists in the app package.
        return context.getResources().getIdentifier(getFlagName(timeZone), "drawable", context.getPackageName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_template_reminder, parent, false);
        // The listener is installed once per created row view and is handed the clicked row view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });
        return new ViewHolder(view);

    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Mapped zone ids become "flag_" plus the lower-cased constant name, for example a constant
     * named AB yields flag_ab; Locale.ROOT keeps the lower-casing independent of the device
     * locale, and unmapped ids fall back to flag_xx.
     */
    public String getFlagName(TimeZone timeZone) {
        if (TimeZoneFlagMap.getMap().containsKey(timeZone.getID())) {
            return "flag_" + TimeZoneFlagMap.getMap().get(timeZone.getID()).name().toLowerCase(Locale.ROOT);
        } else {
            return "flag_xx";
        }
    }

    /**
     * Cache of the children views for a reminder list item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView flagImage;
        TextView nationName;
        TextView subjectText;
        TextView dateTimeText;
        TextView editText;

        /**
         * Looks up each child view once per row view so binding can reuse them.
         */
        public ViewHolder(View view) {
            super(view);
            flagImage = view.findViewById(R.id.row_reminder_flag_image_view);
            nationName = view.findViewById(R.id.row_reminder_nation_name);
            subjectText = view.findViewById(R.id.row_reminder_subject_text_view);
            dateTimeText = view.findViewById(R.id.row_reminder_date_time_text_view);
            editText = view.findViewById(R.id.row_reminder_edit_txt);

        }
    }
}
