/*
 * Adapts two parallel arrays of file names into list rows of two images each, loading both with
 * Glide from the server folder named by Globals.cat. Tapping either image shares what it currently
 * shows. When Globals.ParentCat equals "gifs" in any case, the raw GIF bytes are written to a file
 * and sent; otherwise the bitmap is added to the media store and sent as a JPEG. The row count
 * comes from the first array, and each position reads the same index from both arrays.
 */
package example.smscollectionm.Kannadpapa2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CustomListGif extends ArrayAdapter {

    private final Activity context;
    /**
     * Left-column names; they are also passed to the superclass, so their length sets the row
     * count.
     */
    private final String[] imageId;
    /**
     * Right-column names, read at the same index as imageId, so this array must be at least as
     * long as imageId.
     */
    private final String[] imageId2;
    /**
     * Overwritten by every getView call, so it only ever holds the last row built.
     */
    View rowView;

    public CustomListGif(Activity context,
                      String[] id1, String[] id2) {
        super(context, R.layout.lvgifrow, id1);
        this.context = context;
        this.imageId = id1;
        this.imageId2 = id2;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and the recycled view argument is ignored, so each
        // row gets fresh ImageViews and listeners.
        rowView = inflater.inflate(R.layout.lvgifrow, null, true);
        final ImageView imageView1 = rowView.findViewById(R.id.im1);
        final ImageView imageView2 = rowView.findViewById(R.id.im2);


        // The URL joins the category and the name at this position. Each image has its own error
        // drawable, so a failed load still shows a picture in the row.
        Glide.with(context)
                .load("http://www.mediahost.example/smscollection/" + Globals.cat + "/"+imageId[position])
                .error(R.drawable.image1)
                .crossFade()
                .into(imageView1);

        Glide.with(context)
                .load("http://www.mediahost.example/smscollection/" + Globals.cat + "/"+imageId2[position])
                .error(R.drawable.image2)
                .crossFade()
                .into(imageView2);

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("CLICK","1");
                // ParentCat is tested for null first because it is a public static that any code
                // can reassign. The GIF-or-bitmap choice is made at tap time, not when the row was
                // built.
                if (Globals.ParentCat != null && Globals.ParentCat.equalsIgnoreCase("gifs")) {
                    shareGif(imageView1);
                } else {
                    share(imageView1);
                }
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Globals.ParentCat != null && Globals.ParentCat.equalsIgnoreCase("gifs")) {
                    shareGif(imageView2);
                } else {
                    share(imageView2);
                }
            }
        });



        return rowView;
    }
    /**
     * Works only while iv holds a GlideBitmapDrawable. Any other drawable fails the cast, and the
     * catch tells the user that nothing was shared.
     */
    public void share(ImageView iv) {
        try {
            // Getting a hold of the bitmap within the imageview
            Bitmap icon = ((GlideBitmapDrawable) iv.getDrawable().getCurrent()).getBitmap();
            // Getting the URI associated with the modified bitmap
            Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), icon, "Image Description", null));

            // Creating the intent
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://goo.gl/NzqL4F");
            // Lets the app chosen in the chooser read the media store entry behind imageUri.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Starting the intent
            context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } catch (Exception e) {
            // Reached on a failed cast, when insertImage returns null (Uri.parse throws on null),
            // or when the chooser cannot be started; the user only sees a short toast.
            e.printStackTrace();
            Toast.makeText(context, "Sharing Failed!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the raw GIF bytes shown in iv to a fixed file in external storage, overwriting the
     * previous share, then offers that file. While iv holds no GIF, nothing is offered.
     */
    private void shareGif(ImageView iv) {
        Log.e("CLICK","5");
        String path= Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(path,"sharingGif.gif");

        try {
            // This sets the chunk size only, not a limit: a 1,200,000-byte GIF is copied in reads
            // of 512,000, 512,000 and 176,000 bytes, and the next read returns -1.
            int len = 500 * 1024;
            byte[] buffer = new byte[len];
            byte[] gifData = ( (GifDrawable) iv.getDrawable().getCurrent()).getData();
            InputStream in = new ByteArrayInputStream(gifData);
            OutputStream out = new FileOutputStream(file);

            int read = in.read(buffer);
            while (read != -1) {
                out.write(buffer, 0, read);
                read = in.read(buffer);
            }
            // The file has to be fully written and closed before the intent below refers to it.
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Sharing Failed!!", Toast.LENGTH_SHORT).show();
            // Returning here keeps a stale or partial file from being offered.
            return;
        }

        // Creating the intent
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/gif");
        // A file URI of the fixed path, so the receiving app reads the file directly.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://goo.gl/NzqL4F");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Starting the intent
        context.startActivity(Intent.createChooser(shareIntent, "Share..."));
    }
}
