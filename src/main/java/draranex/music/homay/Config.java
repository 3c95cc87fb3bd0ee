package draranex.music.homay;

import android.content.Context;
import android.content.Intent;

public class Config {

    // Makes links in paragraph text clickable.
    public static boolean LinkifyText = true;

    /**
     * Gives 0 when this package has no resource of that type and name.
     */
    public static int getResourceIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static boolean isLinkifyText() {
        return LinkifyText;
    }

    public static void Share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, null));
    }

    // The intent action under which the manifest declares the activity of that name.
    public static String GetActivityName(String name) {
        // For example, ImageViewActivity gives draranex.music.homay.ImageViewActivity.
        return Config.class.getPackage().getName() + "." + name;
    }
}
