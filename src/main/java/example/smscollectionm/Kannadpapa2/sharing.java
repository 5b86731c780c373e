/*
 * Shows the message from the "msg" extra and shares it as plain text through a chooser when
 * goshare is called with the clicked View. Unlike ShareInfo, it appends no link and loads no ads.
 */
package example.smscollectionm.Kannadpapa2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class sharing extends AppCompatActivity {

    String msg;
    TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharing);
        msg=getIntent().getStringExtra("msg");
        textView=findViewById(R.id.tvmsgshare);
        textView.setText(msg);

    }
    public void goshare(View view)
    {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Message");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
        // createChooser makes the system list the apps each time instead of using a default.
        startActivity(Intent.createChooser(sharingIntent, "Share Using"));
    }
}
