/*
 * Fetches the file names for the current category and shows them as two-image rows. onCreate
 * starts a banner ad and a blocking progress dialog, then posts Globals.cat to the server through
 * Volley. The reply is a bracketed list of quoted names. It is parsed by plain text stripping and
 * splitting, cut into two equal halves, and handed to CustomListGif. Both Volley callbacks dismiss
 * the dialog, and empty replies and network errors show a toast.
 */
package example.smscollectionm.Kannadpapa2;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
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

public class GifImageList extends AppCompatActivity {
String[] imageId;
    String[] imageId2;
     ListView lv;
    AdView mAdView;
    ProgressDialog pd;

    private RequestQueue requestQueue;

    String cat="";

    private String JsonURL = "http://mediahost.example/smscollection/getgifsbycatagory.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_image_list);
        Toast.makeText(this,"Wait Loading",Toast.LENGTH_LONG).show();

        mAdView = findViewById(R.id.adViewmai);
        AdRequest mAdRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(mAdRequest);

        pd=new ProgressDialog(GifImageList.this);
        pd.setMessage("Loading...");
        // The dialog cannot be cancelled, so both Volley listeners must dismiss it or the screen
        // stays blocked.
        pd.setCancelable(false);
        pd.show();


        requestQueue = Volley.newRequestQueue(GifImageList.this);


        // Volley delivers these listeners on the main thread, so they may touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, JsonURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        Log.d("Messages", "ORG - " + response);

                        if(response!=null)
                        {
                            if(response.length()>0) {

                                // Brackets here and quotes below are removed as text rather than
                                // parsed, so the names must not contain commas, brackets or
                                // quotes.
                                response = response.replace("[", "");
                                response = response.replace("]", "");

                                String[] arrayData = response.split(",");
                                // "[]" becomes an empty string, and splitting that gives one
                                // entry, which lands in the else branch. With exactly 3 entries,
                                // length is 0, and the list shows empty with no toast.
                                if (arrayData.length > 2) {
                                    try {
                                        // first half of the entries fills the left column, second half the right
                                        int length = (arrayData.length - 2) / 2;
                                        // Entries 0 and 1 are "." and "..". With 8 entries,
                                        // length is 3: entries 2–4 go left and 5–7 go right. With
                                        // 7 entries, length is 2 and entry 6 is dropped.
                                        imageId = new String[length];
                                        imageId2 = new String[length];
                                        for (int i = 0; i < length; i++) {
                                            // Quotes are stripped from each name after the split.
                                            imageId[i] = arrayData[i + 2].replace("\"", "");
                                            imageId2[i] = arrayData[i + 2 + length].replace("\"", "");
                                        }


                                        lv = findViewById(R.id.lvGifList);
                                        CustomListGif adapter = new
                                                CustomListGif(GifImageList.this, imageId, imageId2);
                                        lv.setAdapter(adapter);
                                    }catch (Exception e)
                                    {
                                        // A parse failure is only logged; the dialog is already
                                        // gone and no toast appears.
                                        e.printStackTrace();
                                    }

                                }else
                                {
                                    Toast.makeText(GifImageList.this,"No Data! Plz try later!",Toast.LENGTH_LONG).show();
                                }

                            }else
                            {
                                Toast.makeText(GifImageList.this,"No Data! Plz try later!",Toast.LENGTH_LONG).show();
                            }

                        }else
                        {
                            Toast.makeText(GifImageList.this,"No Data! Plz try later!",Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pd.dismiss();
                        Toast.makeText(GifImageList.this,"No Data! Plz try later!",Toast.LENGTH_LONG).show();
                        volleyError.printStackTrace();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // Sent as the POST form body. Globals.cat also builds the image URLs in
                // CustomListGif, so the names and the images match only while it stays unchanged.
                params.put("cat", Globals.cat);
                return params;
            }
        };
        requestQueue.add(stringRequest);

    }

}
