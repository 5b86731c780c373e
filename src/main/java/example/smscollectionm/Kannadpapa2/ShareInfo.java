/*
 * Displays one message received in the "msg" extra, with two banner ads, and offers to share it.
 * gosharei takes a View so it can serve as a click handler, and it sends the message plus a fixed
 * app link as plain text through a chooser.
 */
package example.smscollectionm.Kannadpapa2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ShareInfo extends AppCompatActivity {

    TextView textView;
    String msg;

    AdView mAdView,mAdView1,mAdView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_info);

        mAdView = findViewById(R.id.adViewmain231);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView1 = findViewById(R.id.adViewmain232);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);



        msg=getIntent().getStringExtra("msg");
        textView=findViewById(R.id.tvmsgsharei);
        textView.setText(msg);

    }

    public void gosharei(View view)
    {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Message");
        // The newline puts the link on its own line after the message; if the extra was absent,
        // msg is null and the text begins with "null".
        sharingIntent.putExtra(Intent.EXTRA_TEXT, msg+"\n https://share-link.example/app");
        startActivity(Intent.createChooser(sharingIntent, "Share Using"));
    }
}
