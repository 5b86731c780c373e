/*
 * Lists greeting categories. Tapping one stores its code in Globals.cat, sets Globals.ParentCat to
 * "greet" and opens GifImageList. The choice travels through these static fields, not through
 * intent extras.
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

public class TabFragment2 extends Fragment {
    public TabFragment2(){
        super();
    }
    ListView lv;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view=inflater.inflate(R.layout.tab_fragment_2,container,false);

        lv=view.findViewById(R.id.lvGreeting);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions 0 to 5 set a code; a tap on any later row leaves Globals.cat at
                // whatever a previous screen stored.
                if(position==0){
                    Globals.cat="grupk";
                }else if (position==1){
                    Globals.cat="grgmkn";
                }else if (position==2){
                    Globals.cat="GNkannadgr";
                }else if (position==3){
                    Globals.cat="grlvkn";
                }else if (position==4){
                    Globals.cat="grfd";
                }else if (position==5){
                    Globals.cat="grbd";
                }

                // Both fields are assigned before the activity is started.
                Globals.ParentCat="greet";
                Intent intent = new Intent(view.getContext(), GifImageList.class);
                view.getContext().startActivity(intent);
            }
        });
        return view;
    }
}
