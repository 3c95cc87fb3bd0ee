// Replacement for the maker's library, which is served nowhere: the styles are the app's style
// resources, looked up by name.
package com.SDTCOStyle.Layers;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class StyleParag {
    public static final List<String> AllStyles = Arrays.asList("Title", "Event");

    public static void setStyleTextView(Context context, View row, String stylePath) {
        String pkg = context.getPackageName();
        TextView text = row.findViewById(context.getResources().getIdentifier("Row_txt", "id", pkg));
        int style = context.getResources().getIdentifier(stylePath, "style", pkg);
        if (style != 0)
            text.setTextAppearance(style);
    }

    public static boolean isEvent(String stylePath) {
        return "Event".equals(stylePath);
    }
}
