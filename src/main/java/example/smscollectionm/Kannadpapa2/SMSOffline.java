/*
 * Shows a category of messages bundled in the app's string-array resources, so no network is
 * needed. The category code from the "cat" extra selects which array fills the list. Tapping a row
 * opens ShareInfo with that row's text as the "msg" extra.
 */
package example.smscollectionm.Kannadpapa2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SMSOffline extends AppCompatActivity {

    String pos;
    ListView listView;
    TextView tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsoffline);
        // The extra must be present, because equalsIgnoreCase is called on it directly and a
        // missing extra throws NullPointerException.
        pos=getIntent().getStringExtra("cat");
        listView=findViewById(R.id.lvoffsms);
        //**************************GOOD MORNING******************************************//
        if (pos.equalsIgnoreCase("1")) {
            listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.goodmorningoff)));
            // **************************GOOD NIGHT******************************************//
        }
        if (pos.equalsIgnoreCase("3")) {
            listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.Gnight)));
            // **************************LOVE******************************************//
        }
        if (pos.equalsIgnoreCase("4")) {
            listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.Love)));
            // **************************FRIENDSHIP******************************************//
        }
        if (pos.equalsIgnoreCase("5")) {
            listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.Friendship)));
            // **************************BIRTHDAY******************************************//
        }
        if (pos.equalsIgnoreCase("6")) {
            listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.Birthday)));
            // **************************SHAYRI******************************************//
        }
        if (pos.equalsIgnoreCase("7")) {
            listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.Shayri)));
            // **************************FUNNY******************************************//
        }
        if (pos.equalsIgnoreCase("8")) {
            listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.Funny)));
            // **************************QUOTES******************************************//
        }
        if (pos.equalsIgnoreCase("9")) {
            listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.Quotes)));
        }

        // Rows come from simple_list_item_1, whose root is a TextView, so the cast below holds for
        // every row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try{
                    // The tapped view is the row itself, so its text is exactly the message shown.
                    tv = (TextView) view;
                    Intent intent = new Intent(SMSOffline.this,ShareInfo.class);
                    intent.putExtra("msg",tv.getText());
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
