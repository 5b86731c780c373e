/*
 * Fetches the latest videos for the fixed category "KLatest" and shows them in a list through
 * latest_adapter. onCreateView keeps the activity and an empty data list, then getVideos posts the
 * category to a web service. showData turns the JSON reply into Model_Latest items, binds the
 * adapter and installs the click listener, so rows become clickable only after a successful reply.
 * A tap hands the video's name and label to PlayVideo and exposes the whole list through
 * Globals.gData.
 */
package example.smscollectionm.Kannadpapa2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import example.smscollectionm.Kannadpapa2.Model.Model_Latest;
import example.smscollectionm.Kannadpapa2.adapters.latest_adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabFragment4 extends Fragment {
    View view;
    ListView lv;
    /**
     * Saved in onCreateView and passed to latest_adapter when the reply is shown.
     */
    Activity activity;
    ArrayList<Model_Latest> data;
    ListView lvlatest;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.tab_fragment_4,container,false);

        lv=view.findViewById(R.id.lvWall);

        activity=getActivity();
        data=new ArrayList<>();
        getVideos("KLatest");

        return view;
    }
    private void getVideos(final String category) {
        String URL = "http://sms-backend.example/videocollection/getvdobycategory.php";
        RequestQueue requestQueue = Volley.newRequestQueue(view.getContext());

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showData(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are only logged; the list stays empty and no message is shown.
                        Log.i("OTP", "Error :" + error.toString());

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("cat", category);
                return params;
            }
        };
        requestQueue.add(stringRequest);

    }
    private void showData(String response) {
        // "NRF" means no records, and the list keeps whatever adapter it had.
        if (response.equalsIgnoreCase("NRF")) {
            Toast.makeText(view.getContext(), "No Data Available!", Toast.LENGTH_LONG).show();
        } else {
            try {
                JSONArray jsonArray = new JSONArray(response);
                // Cleared before refilling, so a repeated reply replaces the entries rather than
                // appending to them; this same list object backs the adapter and Globals.gData.
                data.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // Arguments go in label, image, name, category order. A record missing any of
                    // these keys throws, and the catch below then drops the rest of the reply,
                    // leaving the entries already added in data but setting no adapter.
                    data.add(new Model_Latest(
                            jsonObject.getString("vdlabel"),
                            jsonObject.getString("vdimage"),
                            jsonObject.getString("vdname"),
                            jsonObject.getString("vdcat")));
                } // end of for loop
                latest_adapter adapter = new latest_adapter(activity, data);

                // This is the same view as lv, since both are found by lvWall.
                lvlatest = view.findViewById(R.id.lvWall);
                lvlatest.setAdapter(adapter);
                lvlatest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes data directly, which holds because the adapter is built
                        // from this same list.
                        showVideo(data.get(position).getVideoname(),data.get(position).getVideolabel());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } // end of else
    }
    private void showVideo(String video,String vdlabel){
        // Assigns the list itself, not a copy, so later changes to data show through
        // Globals.gData.
        Globals.gData=data;
        Intent intent=new Intent(getContext(), PlayVideo.class);
        intent.putExtra("vdo",video);
        intent.putExtra("vdolabel",vdlabel);
        startActivity(intent);
    }

}
