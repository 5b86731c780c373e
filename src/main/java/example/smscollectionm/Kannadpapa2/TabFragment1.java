/*
 * Lists message categories and opens SMS for the tapped one, mapping the row position to a server
 * category code passed in the "cat" extra. It also sets Globals.ParentCat to "sms" before starting
 * the activity.
 */
package example.smscollectionm.Kannadpapa2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

public class TabFragment1 extends Fragment {
    ListView lv;
    int pos;
    public TabFragment1(){
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.tab_fragment_1,container,false);

        lv=view.findViewById(R.id.lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos=position;
                // Stored in a shared static field rather than on the intent.
                Globals.ParentCat="sms";
                Intent intent=new Intent(TabFragment1.this.getContext(),SMS.class);
                // Positions 0 to 3 map to 39 to 42, but position 4 maps to 46 and position 5 to
                // 43; every position from 6 up falls to 44.
                if (pos==0){
                    intent.putExtra("cat","39");
                }else if(pos==1){
                    intent.putExtra("cat","40");
                }else if(pos==2){
                    intent.putExtra("cat","41");
                }else if(pos==3){
                    intent.putExtra("cat","42");
                }else if(pos==4){
                    intent.putExtra("cat","46");
                }else if(pos==5){
                    intent.putExtra("cat","43");
                }else {
                    intent.putExtra("cat","44");
                }


                startActivity(intent);


            }
        });
        return view;
    }
}
