/*
 * Binds the video list to rows. The ListView hands back a row it has already used, or null, and a
 * new row is inflated from latest_row only for null. The row is then filled with the item's label,
 * and Glide fetches the thumbnail asynchronously by appending the item's image file name to a
 * fixed folder URL.
 */
package example.smscollectionm.Kannadpapa2.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import example.smscollectionm.Kannadpapa2.Model.Model_Latest;
import example.smscollectionm.Kannadpapa2.R;

import java.util.ArrayList;

/**
 * One row a video: its thumbnail, from the images folder beside the videos that PlayVideo
 * streams, and its label.
 */
public class latest_adapter extends ArrayAdapter<Model_Latest> {

    /**
     * This is kept as an Activity rather than a plain Context because getView needs its layout
     * inflater, and Glide.with ties the load to the activity's lifecycle.
     */
    private final Activity context;

    public latest_adapter(Activity context, ArrayList<Model_Latest> data) {
        super(context, R.layout.latest_row, data);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row already has the layout. A new one is inflated with attachToRoot false,
        // because the ListView adds the row itself.
        if (view == null) {
            view = context.getLayoutInflater().inflate(R.layout.latest_row, parent, false);
        }
        Model_Latest item = getItem(position);
        ((TextView) view.findViewById(R.id.tvlatest)).setText(item.getVideolabel());
        // Glide clears any earlier request on the same ImageView before starting this one, so a
        // recycled row doesn't end up showing the previous item's thumbnail.
        Glide.with(context)
                .load("http://mediahost.example/videocollection/images/" + item.getVideoimage())
                .into((ImageView) view.findViewById(R.id.ivlatest));
        return view;
    }
}
