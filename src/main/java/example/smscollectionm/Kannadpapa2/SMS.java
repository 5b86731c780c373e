/*
 * Shows the messages of one category fetched from a web service and lets the user open any of them
 * for sharing. onCreate reads the category code from the "cat" extra, shows a progress dialog and
 * queues a Volley POST carrying that code. The response listener decodes each message from Base64
 * and fills the list, and the error listener shows a toast. Both listeners close the dialog, so it
 * stays up until one of them runs. Tapping a row hands its text to ShareInfo through the "msg"
 * extra.
 */
package example.smscollectionm.Kannadpapa2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SMS extends AppCompatActivity {

    String cat;
    ListView lvsmslist;
    ProgressDialog pd;
    private TextView tv;
    private TextView tv1;
    Typeface fontList;
    AdView mAdView;
    RequestQueue requestQueue;
    AssetManager assets;
    /**
     * Endpoint taking a form field "cat" and answering with a JSON object whose "SMS" array holds
     * records with a Base64 "sms_msg" field.
     */
    String JsonURL="http://sms-backend.example/smscollection/getsmsbycatagory.php";
    String data="";
    String[] messages;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
        lvsmslist=findViewById(R.id.lvsms);
        tv1=findViewById(R.id.tvlvl);
        fontList=Typeface.createFromAsset(getAssets(),"DS.ttf");
        mAdView = findViewById(R.id.adV);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        pd=new ProgressDialog(SMS.this);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        // Category code chosen by the caller, for example "39" from TabFragment1; it is read again
        // when Volley builds the request body.
        cat=getIntent().getStringExtra("cat");
        requestQueue=Volley.newRequestQueue(this);
        pd.show();
        StringRequest request=new StringRequest(Request.Method.POST, JsonURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                Log.d("Messages",response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    JSONArray jsonArray=jsonObject.getJSONArray("SMS");
                    // Sized to the array, so each record keeps its index and rows stay in server
                    // order.
                    messages=new String[jsonArray.length()];
                    String inputString="";
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jobj=jsonArray.getJSONObject(i);
                        // If decoding fails, inputString keeps the previous record's text, or ""
                        // for the first record, and that text is stored at this index.
                        try {
                            byte[] byteArray = Base64.decode(jobj.getString("sms_msg"), Base64.DEFAULT);
                            inputString = new String(byteArray, "UTF-8");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        messages[i]=inputString;
                    }

                    // Each row uses lvsmslayout, whose root must be a TextView for the cast in the
                    // click listener to succeed.
                    lvsmslist.setAdapter(new ArrayAdapter(SMS.this,R.layout.lvsmslayout,messages));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SMS.this,"Please check your internet connection!",Toast.LENGTH_LONG).show();
                pd.dismiss();
                error.printStackTrace();
            }
        }){
            // Volley calls this when it sends the request to form-encode the body, so the value of
            // cat at that moment is what gets posted.
            protected Map<String,String> getParams() throws AuthFailureError
            {
                Map<String,String> params=new HashMap<String,String>();
                params.put("cat",cat);
                return params;
            }
        };
        requestQueue.add(request);

        lvsmslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try{
                    // If the row view is not a TextView, the cast throws and the catch only logs
                    // it, so nothing opens.
                    tv = (TextView) view;
                    Intent intent = new Intent(SMS.this,ShareInfo.class);
                    intent.putExtra("msg",tv.getText().toString());
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
