/*
 * A test run used to start the app. It starts the backend first, launches MainActivity, waits
 * until the first tab's list has rows, and then draws the decor view into a bitmap of the same
 * size.
 */
package example.smscollectionm.Kannadpapa2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command: launches the launcher activity against the backend stand-in, as
 * Android would, and saves a picture of the screen as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestHost.start();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final ListView latest = activity.findViewById(R.id.lvupccsms);
        // The wait is for rows rather than just an adapter, so the picture shows loaded messages.
        TestHost.waitUntil(() -> latest.getAdapter() != null && latest.getChildCount() > 0);
        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view, which setupActivity has already laid out.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode on the class is what makes this draw produce real pixels.
        screen.draw(new Canvas(picture));
        // The path is relative, so the target folder must already exist in the working directory,
        // or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
