/*
 * Shows one image, named by the "img" extra, from the Globals.cat folder and lets the user share
 * it or set it as wallpaper. onCreate picks how Glide decodes it: as an animated GIF when
 * Globals.ParentCat equals "gifs" in any case, otherwise as a bitmap. The share and wallpaper
 * handlers test ParentCat the same way and cast the drawable to the matching type, so the load
 * branch and the handler branch must stay in step. Both share paths check write-storage permission
 * first, and on Android 6.0 and later that check may prompt instead of sharing.
 */
package example.smscollectionm.Kannadpapa2;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FullGif extends AppCompatActivity {

    ImageView ImShareGif;
    Button ButtonGif;
    /**
     * A null extra is joined into the URL as the text "null".
     */
    String img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_gif);
        ImShareGif=findViewById(R.id.imShare);
        ButtonGif=findViewById(R.id.shareGif);
        img=getIntent().getStringExtra("img");


        if (Globals.ParentCat != null) {
            if (Globals.ParentCat.equalsIgnoreCase("gifs")) {
                Toast.makeText(this,"\uD83D\uDC96Loading...\uD83D\uDC96",Toast.LENGTH_LONG).show();
                // asGif makes the ImageView hold a GifDrawable, which shareGif needs for its cast.
                Glide.with(this)
                        .load("http://www.mediahost.example/smscollection/"+ Globals.cat+"/"+img)
                        .asGif()
                        .into(ImShareGif);



            }else
            {
                Toast.makeText(this,"\uD83D\uDC96Loading...\uD83D\uDC96",Toast.LENGTH_LONG).show();
                // asBitmap yields a bitmap drawable, which share and setwal cast to
                // BitmapDrawable.
                Glide.with(this)
                        .load("http://www.mediahost.example/smscollection/"+ Globals.cat+"/"+img)
                        .asBitmap()
                        .placeholder(R.drawable.wait)
                        .into(ImShareGif);
            }
        }else
        {
            // With no parent category, the image is loaded as a still picture, the same as in the
            // non-GIF branch.
            Toast.makeText(this,"This is other!",Toast.LENGTH_LONG).show();
            Glide.with(this)
                    .load("http://www.mediahost.example/smscollection/"+ Globals.cat+"/"+img)
                    .asBitmap()
                    .placeholder(R.drawable.wait)
                    .into(ImShareGif);

        }


    }

    /**
     * Public, with a single View parameter, as a layout onClick handler needs. It repeats the
     * onCreate branch choice so the sharer matches how the image was decoded.
     */
    public void sharegif(View v)
    {
        if (Globals.ParentCat != null) {
            if (Globals.ParentCat.equalsIgnoreCase("gifs")) {
                shareGif(ImShareGif);
            } else {
                share(ImShareGif);
            }
        }else
        {
            share(ImShareGif);
        }
    }

    private void shareGif(ImageView iv){

        // A false result means the permission dialog has just been requested and nothing is
        // shared; the user has to tap again after granting.
        if (isStoragePermissionGranted()) {


            String path= Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(path,"sharingGif.gif");

            try {
                // This is the chunk size only; a GIF larger than 500 KB is copied in several
                // passes.
                int len = 500 * 1024;
                byte[] buffer = new byte[len];
                // If the GIF has not finished loading, this cast fails, and the catch tells the
                // user and sends nothing.
                byte[] gifData = ( (GifDrawable) iv.getDrawable().getCurrent()).getData();
                InputStream in = new ByteArrayInputStream(gifData);
                OutputStream out = new FileOutputStream(file);

                int read = in.read(buffer);
                while (read != -1) {
                    out.write(buffer, 0, read);
                    read = in.read(buffer);
                }
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this,"Sharing Failed!!",Toast.LENGTH_SHORT).show();
                // Stops before building the intent, so a failed write is never offered.
                return;
            }

            // Creating the intent
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/gif");
            // Points at the same fixed file every time, so each share overwrites the previous one.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            shareIntent.putExtra(Intent.EXTRA_TEXT,"https://goo.gl/xkL1Ly");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Starting the intent
            startActivity(Intent.createChooser(shareIntent, "Share..."));
        }
    }

    public void share(ImageView iv) {
        if (isStoragePermissionGranted()) {
            // The cast fails, and the toast reports it, when the view holds anything other than a
            // BitmapDrawable, such as a GIF.
            try {
                // Getting a hold of the bitmap within the imageview
                Bitmap icon = ((BitmapDrawable) iv.getDrawable()).getBitmap();

                // Getting the URI associated with the modified bitmap
                Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(), icon, "Image Description", null));

                // Creating the intent
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT,"https://goo.gl/xkL1Ly");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Starting the intent
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this,"Sharing Failed!!",Toast.LENGTH_SHORT).show();
            }
        }
    }




    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns true at once below API 23. On API 23 and later it returns true only if the
     * permission is already granted; otherwise it asks with request code 1 and returns false
     * without waiting for the answer.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Nothing follows a grant, so the user must repeat the share tap.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            }
        }
    }


    public void setwal(View v)
    {

            // GIFs are refused here because the view then holds a GifDrawable, which the
            // BitmapDrawable cast below cannot take.
            if (Globals.ParentCat != null && Globals.ParentCat.equalsIgnoreCase("gifs")) {
                Toast.makeText(this,"Gif image cannot be set as wallpaper!",Toast.LENGTH_SHORT).show();
            }else
            {
                WallpaperManager myWallpaperManager = WallpaperManager
                        .getInstance(getApplicationContext());
                try {
                    // Only IOException is caught; the cast relies on the bitmap load from onCreate
                    // having produced a BitmapDrawable.
                    myWallpaperManager.setBitmap(((BitmapDrawable)ImShareGif.getDrawable()).getBitmap());
                    Toast.makeText(this,"Wallpaper Set Successfully!!",Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(this,"Setting WallPaper Failed!!",Toast.LENGTH_SHORT).show();


                }
            }

    }
}
