/*
 * Lists GIF categories and opens GifImageList for the tapped one. Like the greetings tab, it hands
 * over the choice only through the static Globals.cat and Globals.ParentCat fields, here with
 * ParentCat set to "gifs".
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

public class TabFragment3 extends Fragment {
    public TabFragment3(){
        super();
    }
    ListView lv;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view=inflater.inflate(R.layout.tab_fragment_3,container,false);
        lv=view.findViewById(R.id.lvGif);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0 to 5 each have a code; any later row keeps the previous value, so
                // Globals.cat still holds the last category set anywhere.
                if(position==0){
                    Globals.cat="gifs";
                }else if (position==1){
                    Globals.cat="gmg";
                }else if (position==2){
                    Globals.cat="gng";
                }else if (position==3){
                    Globals.cat="lvg";
                }else if (position==4){
                    Globals.cat="frg";
                }else if (position==5){
                    Globals.cat="brg";
                }

                // Both fields are assigned before the activity is started.
                Globals.ParentCat="gifs";
                Intent intent = new Intent(view.getContext(), GifImageList.class);
                view.getContext().startActivity(intent);
            }
        });
        return view;
    }
}
