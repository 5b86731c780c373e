/*
 * Shows messages of one fixed category, code "66", from a local SQLite cache that is topped up
 * from a web service. onCreateView opens the MsgDB database and reads the highest stored record
 * id. When a network is connected, it posts the category and that id to the server. It then shows
 * the cached rows at once. When the reply arrives, savetoLocal inserts the returned records and
 * calls showfromlocal again, so the list refreshes with the new rows.
 */
package example.smscollectionm.Kannadpapa2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabFragment0 extends Fragment {
    String cat;
    ListView lvsmslist;
    ProgressDialog pd;
    private TextView tv;
    Typeface fontList;
    RequestQueue requestQueue;
    AssetManager assets;
    /**
     * Endpoint taking form fields "cat" and "maxid" and answering either with a JSON array of
     * records that carry "sms_id" and a Base64 "sms_msg", or with the text "NRF".
     */
    String JsonURL="http://sms-backend.example/smscollection/getsmsbycatagorynew.php";
    String data="";
    String[] messages;
    View view;
    ListView lv;
    int pos;
    /**
     * Highest recid stored for this category, sent as "maxid"; it is 0 until getmaxid sets it.
     */
    int maxrecid=0;
    int localmaxid=0;
    int posnew=25;
    SQLiteDatabase db;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.tab_fragment_0,container,false);

        lvsmslist=view.findViewById(R.id.lvupccsms);
        cat="66";
        pd = new ProgressDialog(view.getContext());
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        try {
            db = view.getContext().openOrCreateDatabase("MsgDB", Context.MODE_PRIVATE, null);
            // Messages are stored still Base64-encoded in msgs; cid holds the category code and
            // recid the server's sms_id.
            db.execSQL("CREATE TABLE IF NOT EXISTS mymessages(msgs VARCHAR,cid INT,recid INT);");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs before getfromweb, so maxrecid is already set by the time Volley builds the request
        // parameters.
        getmaxid(cat);
        if(isonline()){
            getfromweb();
        }
        // Shows the cache at once, whether or not a request was sent; when offline, this is all
        // the user sees.
        showfromlocal();

        lvsmslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try{
                    tv = (TextView) view;
                    Intent intent = new Intent(view.getContext(),ShareInfo.class);
                    intent.putExtra("msg",tv.getText().toString());
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * True only when an active network exists and reports itself both available and connected; any
     * exception yields false.
     */
    private boolean isonline() {
        try
        {
            boolean ret=false;
            ConnectivityManager connectivityManager = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if( activeNetworkInfo != null &&
                    activeNetworkInfo.isAvailable() &&
                    activeNetworkInfo.isConnected() )
            {
                ret= true;
            }
            return ret;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    private void showfromlocal() {
        try{
            // Rows come newest first by recid, capped at 1000; cat is "66", so this reads the rows
            // with cid 66.
            Cursor cursor=db.rawQuery("SELECT * FROM mymessages where cid="+cat+" order by recid DESC LIMIT 1000", null);
            cursor.moveToFirst();
            Log.e("Count Rec", "" + cursor.getCount());
            // Every fetched row is shown. With 0 rows, the adapter is left as it was.
            if (cursor.getCount() >= 1) {
                messages = new String[cursor.getCount()];
                String inputString = "";
                int i = 0;
                while (cursor.isAfterLast() != true) {
                    try {
                        // Column 0 is msgs. A row that fails to decode repeats the previous row's
                        // text, or "" if it is the first row.
                        byte[] byteArray = Base64.decode(cursor.getString(0), Base64.DEFAULT);
                        inputString = new String(byteArray, "UTF-8");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    messages[i] = inputString;
                    i++;
                    cursor.moveToNext();
                }
                lvsmslist.setAdapter(new ArrayAdapter(view.getContext(), R.layout.lvsmslayout, messages));
            }
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }


    }
    private void getfromweb() {
        requestQueue= Volley.newRequestQueue(view.getContext());
        pd.show();
        StringRequest request=new StringRequest(Request.Method.POST, JsonURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                savetoLocal(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(view.getContext(),error.getMessage()+"\nPlease check your internet connection!",Toast.LENGTH_LONG).show();
                pd.dismiss();
                error.printStackTrace();
            }
        }){
            protected Map<String,String> getParams() throws AuthFailureError
            {
                Map<String,String> params=new HashMap<String,String>();
                params.put("cat",cat);
                params.put("maxid",""+maxrecid);
                return params;
            }
        };
        requestQueue.add(request);
    }

    private void savetoLocal(String response) {
        // A reply of "NRF" or an empty reply leaves both the cache and the list untouched.
        if (!response.equalsIgnoreCase("NRF")) {
            if (response.length() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobj = jsonArray.getJSONObject(i);
                        try {
                            // Bound arguments carry the raw Base64 text. A record that fails, for
                            // example one missing sms_id, is skipped while the rest are still
                            // inserted.
                            db.execSQL("INSERT INTO mymessages (msgs,cid,recid) VALUES (?,?,?)",
                                    new Object[]{jobj.getString("sms_msg"), cat, jobj.getInt("sms_id")});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Redisplays from the database rather than from the reply, so new and old rows
                    // appear together in recid order.
                    showfromlocal();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void getmaxid(String category) {
        // The query names cid 66 directly, the same code onCreateView puts in cat. MAX is an
        // aggregate, so the cursor has one row even when nothing is cached. With stored ids 101
        // and 120 for that code, maxrecid becomes 120.
        Cursor cursor = db.rawQuery("SELECT MAX(recid) as maxrecid from mymessages where cid=66;", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            Log.e("REC", "Has Rows" + cursor.getCount());
            Log.e("REC", "Inside MAX ID" + cursor.getInt(0));
            maxrecid = cursor.getInt(0);
        } else {
            maxrecid = 0;
        }
        cursor.close();
    }

}
