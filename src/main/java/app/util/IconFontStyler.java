package app.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import com.solrorio.theworldtime.boostrap.ApplicationBootstrap;

/**
 * IconFontStyler handles all icons in app
 */
public class IconFontStyler {

    private Typeface iconTypeface;

    /**
     * The typeface is loaded once per instance. A missing icomoon.ttf asset makes the constructor
     * throw.
     */
    public IconFontStyler() {
        AssetManager assets = ApplicationBootstrap.getAppContext().getAssets();
        iconTypeface = Typeface.createFromAsset(assets, "icomoon.ttf");
    }
    /**
     * Sets font style of a TextView based on unicode of an String.
     *
     * @param textView TextView to be set
     * @param uncode character passed to handle glyph
     * @return Styled TextView
     */
    public TextView setIconText(TextView textView, String uncode) {
        try {
            // Failures are only logged. The same view is returned either way, so calls can be
            // chained.
            textView.setTypeface(iconTypeface);
            textView.setText(String.valueOf(uncode));
        } catch (Exception ex) {
            Log.d("TextViewFontUtils", "setFontStyle() called with: "
                    + "textView = [" + textView
                    + "], font = ["
                    + uncode + "]");
        }
        return textView;
    }

    public  TextView setIconTextWithColor(TextView textView, String uncode,int color_id) {
        try {
            textView.setTypeface(iconTypeface);
            textView.setText(String.valueOf(uncode));
            // color_id goes straight to setTextColor, so it must be a resolved ARGB color, not a
            // resource id.
            textView.setTextColor(color_id);
        } catch (Exception ex) {
            Log.d("TextViewFontUtils", "setFontStyle() called with: "
                    + "textView = [" + textView
                    + "], font = ["
                    + uncode + "]");
        }
        return textView;
    }

}
