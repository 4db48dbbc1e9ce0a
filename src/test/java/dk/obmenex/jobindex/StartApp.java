/*
 * Builds the started main screen offscreen at a fixed 1080 by 1920 px, then collects its visible
 * text and the drawer's visible menu titles and saves a picture of it. startMain from SiteTest
 * supplies the activity. The decor view is measured and laid out by hand so it has the same size
 * as the bitmap it is drawn into.
 */
package dk.obmenex.jobindex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The start command (mvn test -Pstart): the app as its launcher starts it, against the local site
 * server; writes what the main screen shows to standard output, target/start/screen.txt and
 * target/start/screen.png. It asserts nothing.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends SiteTest {

    @Test
    public void start() throws Exception {
        MainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        // Exact measure specs give the decor view the bitmap's size; without a layout pass the
        // views would have no size to draw at.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        StringBuilder screen = new StringBuilder("Screen: " + main.getClass().getSimpleName() + "\n");
        texts(root, screen);
        screen.append("Drawer:\n");
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Items the menu hides are skipped, so the list matches what the open drawer would show.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) screen.append("  ").append(menu.getItem(i).getTitle()).append('\n');
        }
        System.out.print(screen);

        File dir = new File("target/start");
        // The result of mkdirs is not checked, so a directory that cannot be made shows up as a
        // failure of the write below.
        dir.mkdirs();
        Files.writeString(new File(dir, "screen.txt").toPath(), screen);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden or gone view ends the walk for its whole subtree, so text inside a hidden
        // container is not listed; the rest is listed depth first, in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
