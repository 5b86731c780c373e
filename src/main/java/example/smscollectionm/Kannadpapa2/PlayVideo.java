/*
 * Streams one video, named by the "vdo" extra, in a VideoView with media controls, and lets the
 * user download it and then share it. gotoDownload runs an AsyncTask that enqueues the file with
 * the system DownloadManager into the public Downloads folder and records the download id in list.
 * A receiver registered in onCreate for download-complete broadcasts removes each finished id and,
 * once list is empty, opens a share chooser for the saved file. The receiver is unregistered in
 * onDestroy, so that call must stay paired with the registration in onCreate.
 */
package example.smscollectionm.Kannadpapa2;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import example.smscollectionm.Kannadpapa2.Model.Model_Latest;

import java.io.File;
import java.util.ArrayList;

public class PlayVideo extends AppCompatActivity {

    VideoView vvplayvideo;
    MediaController mc;
    Intent intent;
    String videopath;
    String videolabel;
    public String videoname;
    /**
     * Must name the folder downloadvideo saves into, because shareVideo builds the file path from
     * this prefix plus the video name.
     */
    String PATHSdcard= Environment.getExternalStorageDirectory().getPath()+"//Download/";
    TextView tvpvlabel;
    ArrayList<Model_Latest> data;
    AdView mAdView;
    AdView mAdView1;
    AdView mAdView2;
    BroadcastReceiver onComplete;
    /**
     * Ids of enqueued downloads that have not yet completed; the receiver shares only when this
     * list becomes empty.
     */
    ArrayList<Long> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        mAdView = findViewById(R.id.adViewmain21);
        AdRequest mAdRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(mAdRequest);

        mAdView1 = findViewById(R.id.adViewmain22);
        AdRequest mAdRequest1 = new AdRequest.Builder()
                .build();
        mAdView1.loadAd(mAdRequest1);

        mAdView2 = findViewById(R.id.adViewmain23);
        AdRequest mAdRequest2 = new AdRequest.Builder()
                .build();
        mAdView2.loadAd(mAdRequest2);
        vvplayvideo = findViewById(R.id.vvplayvideo);
        tvpvlabel = findViewById(R.id.tvpvlabel);
        intent = getIntent();
        // The vdo extra is both the path under the video folder and, through videoname, the saved
        // file name.
        videopath = "http://mediahost.example/videocollection/videos/" + intent.getStringExtra("vdo");
        videolabel=intent.getStringExtra("vdolabel");
        videoname=intent.getStringExtra("vdo");
        // This is the same list object as Globals.gData, not a copy.
        data= Globals.gData;
        Log.e("PVVDOPATH",videopath);
        mc = new MediaController(this);
        tvpvlabel.setText(videolabel);
        vvplayvideo.setVideoPath(videopath);
        vvplayvideo.setMediaController(mc);
        mc.setAnchorView(vvplayvideo);
        vvplayvideo.start();

        onComplete=new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctxt, Intent intent) {
                // -1 when the broadcast carries no id.
                long id=intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
                // id is boxed to Long, so this removes by value through remove(Object), not by
                // index.
                list.remove(id);
                // With one download pending, its completion empties the list and triggers the
                // share; with two pending, only the second completion does.
                if(list.isEmpty()){
                    Log.e("INSIDE",""+id);
                    Toast.makeText(PlayVideo.this,"Download Complete!\nShare Now", Toast.LENGTH_LONG).show();
                    shareVideo(videoname);
                }
            }
        };

        registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }



    private void shareVideo(String fileName){
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("video/mp4");
            // The file URI is built from PATHSdcard and the name, which matches where
            // downloadvideo asks DownloadManager to save it.
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(PATHSdcard+fileName)));
            startActivity(Intent.createChooser(sendIntent, "Share Video"));
        } catch (Exception e) {
            // Failures are only logged, and the user sees nothing.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws, so this call depends on the
        // registerReceiver call in onCreate.
        unregisterReceiver(onComplete);
    }


    public void gotoDownload(View v){




        // A new task is created on every tap because an AsyncTask instance can run only once.
        ProgressBack thread=new ProgressBack();
        Log.e("PVDO_PATH",videopath+"_"+videoname);
        // The arguments are url, marker and file name, in the order doInBackground unpacks them.
        thread.execute(videopath,"dn",videoname);
    }



    /**
     * Runs on the AsyncTask worker thread. Errors are only logged, and it returns marker + "~" +
     * fileName either way, for example "dn~clip.mp4".
     */
    public String downloadvideo(String url,String marker,String fileName)
    {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setDescription("");
            request.setTitle(fileName);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            // Saves under the public Downloads folder with the same name that shareVideo later
            // looks for.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,fileName);
            DownloadManager manager = (DownloadManager)this.getSystemService(Context.DOWNLOAD_SERVICE);
            // enqueue returns the id that the completion broadcast later carries; storing it is
            // what lets the receiver wait for this download.
            list.add(manager.enqueue(request));
            Toast.makeText(this, "Download Started..\nCheck Notification Window!", Toast.LENGTH_LONG).show();
            Log.e("URLINFO-",url);
        }catch (Exception e){
            Log.d("ERROR.......",""+e);
        }
        // Reached whether or not the enqueue succeeded.
        return marker+"~"+fileName;
    }

    /**
     * With "dn~clip.mp4", marker is "dn". Only the marker "dns", in any case, suppresses the toast.
     */
    private void finishd(String res)
    {
        String array[] = res.split("~");
        String marker = array[0];
        if(!marker.equalsIgnoreCase("dns")) {
            Toast.makeText(PlayVideo.this, "Download Started..\nCheck Notification Window!", Toast.LENGTH_LONG).show();
        }
    }

    class ProgressBack extends AsyncTask<String, String, String>
    {
        ProgressDialog PD;

        @Override
        protected void onPreExecute() {

            // The dialog is indeterminate and cancelable; cancelling it only hides it, and the
            // task keeps running.
            PD =ProgressDialog.show(PlayVideo.this, null, "Please Wait ...", true);
            PD.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... aurl) {
            return downloadvideo(aurl[0],aurl[1],aurl[2]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after doInBackground; finishd then reads the marker from the
            // returned string.
            PD.dismiss();
            finishd(result);
        }

    }
}
