/*
 * Shows the activity_gif layout and nothing else.
 */
package example.smscollectionm.Kannadpapa2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Gif extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);
    }
}
