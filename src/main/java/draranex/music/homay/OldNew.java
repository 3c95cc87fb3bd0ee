/*
 * Wraps TextView selection and color lookup; getColor uses Context.getColor from API 23 (M) on and
 * the older Resources.getColor below it.
 */
package draranex.music.homay;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;

public class OldNew {

    public static void setTextIsSelectable(TextView textView, boolean selectable) {
        textView.setTextIsSelectable(selectable);
    }

    public static int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return context.getColor(id);
        return context.getResources().getColor(id);
    }
}
