/*
 * Builds one list row per paragraph, picking a layout from the paragraph's V value, applying its
 * style, text, share button, link detection, search highlighting and an asset image. getView
 * inflates each position once and caches the view, then starts an OpenImageTask whose
 * onPostExecute highlights StrSearch and loads the image through Glide. Tapping a loaded image
 * opens either an HTML page, for a .gif, or a full image screen, handing data over through static
 * fields set just before startActivity. With OnlySearchparag set, rows whose text lacks StrSearch
 * are replaced by an empty hidden view.
 */
package draranex.music.homay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.SDTCOStyle.Layers.Model;
import com.SDTCOStyle.Layers.Parag;
import com.SDTCOStyle.Layers.StyleParag;
import com.SDTCOStyle.Layers.eventDitails;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class textRowAddapter extends ArrayAdapter<Parag> {

    private Context context;
    /**
     * The adapter's own copy of the paragraph list, indexed by position in getView; the superclass
     * gets the caller's list.
     */
    private List<Parag> values = new ArrayList<Parag>();

    /**
     * Row cache keyed by position; a cached row is returned as is and convertView is never reused,
     * so each position is built only once.
     */
    private Hashtable<Integer, View> rowViews = new Hashtable<>();
    private String StrSearch = "";
    private Boolean OnlySearchparag = false;
    private LayoutInflater inflater;

    /**
     * _strSearch is checked for null in the task but used without a check in the OnlySearchparag
     * filter, so callers using that filter must pass a string.
     */
    public textRowAddapter(Context context, List<Parag> _values, String _strSearch, Boolean _OnlySearchparag) {
        super(context, R.layout.row_text0, _values);
        this.context = context;
        this.values.addAll(_values);
        this.StrSearch = _strSearch;
        this.OnlySearchparag = _OnlySearchparag;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView;
        // Only uncached positions are built; afterwards the same view object comes back on every
        // call for that position.
        if (!rowViews.containsKey(position)) {
            final Parag parag = values.get(position);
            // An empty StrSearch matches every text, so with the filter on nothing is hidden.
            if (OnlySearchparag)
                if (!parag.Text.contains(StrSearch)) {
                    // A bare View with GONE visibility keeps the position in the list while taking
                    // no space, and is cached like a normal row.
                    rowView = new View(context);
                    rowView.setVisibility(View.GONE);
                    rowViews.put(position, rowView);
                    return rowView;

                }

            int rowLayoutID;
            // V selects a layout by name, e.g. V = 2 looks up "row_text2"; zero or negative falls
            // back to row_text0.
            if (parag.V > 0)
                rowLayoutID = Config.getResourceIdByName(context, "layout", ("row_text" + parag.V));
            else
                rowLayoutID = R.layout.row_text0;


            rowView = inflater.inflate(rowLayoutID, parent, false);

            TextView row_txt = rowView.findViewById(R.id.Row_txt);
            ImageView row_img = rowView.findViewById(R.id.Row_img);

            final Button mShare = rowView.findViewById(R.id.ParagrafShare_BTN);
            // Hidden by default so only a non-empty, shareable paragraph shows the button.
            mShare.setVisibility(View.GONE);


            // The style is applied before text and visibility are set below.
            if (parag.StylePath.length() > 0)
                StyleParag.setStyleTextView(context, rowView, parag.StylePath);

            if (!parag.Text.equals("")) {

                //For Share Function
                if (parag.CanShare) {
                    mShare.setVisibility(View.VISIBLE);
                    mShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shares the original paragraph text, not the highlighted text.
                            Config.Share(context, parag.Text);
                        }
                    });
                } else {
                    mShare.setVisibility(View.GONE);
                    OldNew.setTextIsSelectable(row_txt, false);
                }

                // The auto-link mask is set before setText so links are detected when the text is
                // assigned.
                if (Config.isLinkifyText()) {
                    row_txt.setAutoLinkMask(Linkify.ALL);
                    row_txt.setMovementMethod(LinkMovementMethod.getInstance());
                }

                row_txt.setText(parag.Text);

                row_txt.setVisibility(View.VISIBLE);
            } else {
                row_txt.setVisibility(View.GONE);
                mShare.setVisibility(View.GONE);
            }

            // A null or empty Image hides the image view; otherwise the image is loaded from the
            // app assets by the task below, which also highlights the search in every row.
            if (parag.Image == null || parag.Image.length() == 0)
                row_img.setVisibility(View.GONE);
            new OpenImageTask(parag, row_img, row_txt).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // Cached only after the image task has been started, so a row's image is requested
            // once.
            rowViews.put(position, rowView);
        } else rowView = rowViews.get(position);

        return rowView;
    }

    /**
     * doInBackground does no work, so onPostExecute runs on the UI thread right away and does the
     * search highlighting and, for a row with an image, the image load there.
     */
    private class OpenImageTask extends AsyncTask<String, Void, Object> {

        Bitmap bm = null;
        int imageSize = 0;
        ImageView imageView;
        Parag parag;
        TextView Text;

        public OpenImageTask(Parag _parag, ImageView _imageView, TextView _Text) {

            this.Text = _Text;
            this.imageView = _imageView;
            this.parag = _parag;

            // Larger layout variants get a smaller Glide request size: V = 3 requests 300×300, V =
            // 0 to 2 request 800×800.
            if (_parag.V > 2)
                this.imageSize = 300;
            else
                this.imageSize = 800;

        }

        @Override
        protected Object doInBackground(String... urls) {
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {


            if (StrSearch != null) {
                if (StrSearch.length() > 0) {

                    // The worker thread only posts back to the TextView, so the highlighting runs
                    // later on the UI thread, after the text set in getView.
                    new Thread(new Runnable() {
                        public void run() {
                            Text.post(new Runnable() {
                                public void run() {
                                    String Res = Text.getText().toString();

                                    if (StrSearch.length() > 0) {

                                        // toHexString of an opaque color such as 0xFFFF0000 gives
                                        // "ffff0000"; dropping the first two characters removes
                                        // the alpha and leaves "#ff0000".
                                        String hexColor = "#" + Integer.toHexString(OldNew.
                                                getColor(context, R.color.searched_color
                                                )).substring(2);
                                        String txt = "<font color='" + hexColor + "'><b>" + TextUtils.htmlEncode(StrSearch) + "</b></font>";
                                        // Both the text and the search term are HTML-encoded so
                                        // they match in encoded form and stray < or & cannot
                                        // become markup; newlines become <br/> because
                                        // Html.fromHtml would otherwise collapse them.
                                        Res = TextUtils.htmlEncode(Res).replace(TextUtils.htmlEncode(StrSearch), txt
                                        ).replace("\n", "<br/>");
                                    }
                                    Text.setText(Html.fromHtml(Res));

                                }
                            });
                        }
                    }).start();

                }
            }


            // Rows without an image stop here; getView has already hidden their image view.
            if (parag.Image == null || parag.Image.length() == 0)
                return;
            // Images are read from the app assets, and the resized result is kept in Glide's disk
            // cache.
            DrawableRequestBuilder<String> request = Glide.with(context)
                    .load("file:///android_asset/" + parag.Image)
                    .crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                   boolean isFirstResource) {
                            // A failed load hides the image view; returning false leaves Glide's
                            // own failure handling in place.
                            imageView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {

                            // For V below 3 the image takes its width from Extensions and its
                            // height follows the content.
                            if (parag.V < 3) {
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();

                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                params.width = Extensions.getImageParagWith();
                            }

                            // Rows with an event style get no click handler here.
                            if (!StyleParag.isEvent(parag.StylePath))
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Only a StylePath not found in AllStyles opens a viewer
                                        // on tap.
                                        if (!StyleParag.AllStyles.contains(parag.StylePath)) {
                                            if (parag.Image.toLowerCase().contains(".gif")) {

                                                // The GIF is wrapped in a black, centered HTML page
                                                // and passed to HtmlActivity through its static
                                                // model.
                                                Model mod = new Model("Gif", false, "", Model.eventType.html, null);
                                                mod.e = new eventDitails();
                                                mod.e.URL = "<html><body style='background-color:black;text-align:center;'><img src='" + parag.Image + "' style='width:100%;max-height:100%'/></body></html>";
                                                HtmlActivity.model = mod;
                                                Intent intent = new Intent(Config.GetActivityName("HtmlActivity"));
                                                context.startActivity(intent);
                                            } else {
                                                // The static fields must be set before the activity
                                                // starts, since that is how the image and share flag
                                                // reach it.
                                                ImageViewActivity.Image = parag.Image;
                                                ImageViewActivity.AlowShare = parag.CanShare;
                                                Intent intent = new Intent(Config.GetActivityName("ImageViewActivity"));
                                                context.startActivity(intent);
                                            }
                                        }

                                    }
                                });
                            // Returning false lets Glide put the drawable into the ImageView
                            // itself.
                            return false;
                        }


                    });
            request.override(imageSize, imageSize).into(imageView);

        }
    }
}
