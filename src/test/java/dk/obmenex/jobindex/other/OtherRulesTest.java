/*
 * Checks four app-wide rules against the test site that SiteTest's server() serves. The
 * ImageLoader must trim white and transparent borders, and it must merge concurrent loads of one
 * URL into a single request and answer a repeat load from memory. OptionsState must keep one cache
 * file per language, and PermissionHelper must report only the permissions not granted. Image
 * tests route a path on the server and then poll with waitFor until a Target callback fires. A
 * nanoTime query makes each URL new, so the loader cannot answer from an earlier test's cache.
 */
package dk.obmenex.jobindex.other;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.test.core.app.ApplicationProvider;

import dk.obmenex.jobindex.GlobalState;
import dk.obmenex.jobindex.ImageLoader;
import dk.obmenex.jobindex.OptionsState;
import dk.obmenex.jobindex.SiteTest;
import dk.obmenex.jobindex.data.OptionsResult;
import dk.obmenex.jobindex.helper.PermissionHelper;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import sitestub.Reply;

/**
 * Native graphics gives Bitmap real pixels, PNG encoding and decoding, which the trimming test
 * reads back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherRulesTest extends SiteTest {

    /**
     * Records the bitmap from the latest showImage and whether showProgress ran, ignoring errors;
     * the Integer tag is the third argument given to loadImage.
     */
    static class Target implements ImageLoader.OnImageLoaded<Integer> {
        Bitmap bitmap;
        boolean progress;
        public void showImage(Bitmap b, Integer tag) { bitmap = b; }
        public void showProgress(Integer tag) { progress = true; }
        public void showErrorImage(Integer tag) { }
    }

    @Test
    public void imageLoaderTrimsWhiteAndTransparentBorders() {
        Bitmap framed = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        framed.eraseColor(Color.WHITE);
        // Inside a white 10x10 frame this paints x 2..7, y 2..7, with column x=2 transparent and x
        // 3..7 blue, so only a 5x6 blue block is neither white nor transparent.
        for (int x = 2; x < 8; x++) for (int y = 2; y < 8; y++) framed.setPixel(x, y, x == 2 ? Color.TRANSPARENT : Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        framed.compress(Bitmap.CompressFormat.PNG, 100, png);
        server().route("GET", "/test/framed.png", c -> Reply.bytes(200, "image/png", png.toByteArray()));

        Target t = new Target();
        ImageLoader.getInstance().loadImage(server().url() + "test/framed.png?" + System.nanoTime(), t, 0);
        waitFor(() -> t.bitmap != null);
        // The trimmed result is x 3..7 (width 5) by y 2..7 (height 6), and its top-left pixel is
        // the first blue one.
        assertEquals(5, t.bitmap.getWidth());
        assertEquals(6, t.bitmap.getHeight());
        assertEquals(Color.BLUE, t.bitmap.getPixel(0, 0));
    }

    @Test
    public void imageLoaderMergesLoadsAndCaches() {
        AtomicInteger requests = new AtomicInteger();
        server().route("GET", "/test/counted.png", c -> { requests.incrementAndGet(); return Reply.png(); });
        String url = server().url() + "test/counted.png?" + System.nanoTime();
        Target a = new Target(), b = new Target(), cached = new Target();

        // Both loads are issued before either can finish, so one shared bitmap and a single
        // request prove the second load joined the first.
        ImageLoader.getInstance().loadImage(url, a, 1);
        ImageLoader.getInstance().loadImage(url, b, 2);
        waitFor(() -> a.bitmap != null && b.bitmap != null);
        assertSame(a.bitmap, b.bitmap);
        assertEquals(1, requests.get());

        // Asserted with no waitFor, so a cached hit must deliver the bitmap inline, without a
        // progress callback and without a new request.
        ImageLoader.getInstance().loadImage(url, cached, 3);
        assertSame(a.bitmap, cached.bitmap);
        assertFalse(cached.progress);
        assertEquals(1, requests.get());
    }

    @Test
    public void optionsAreCachedPerLanguage() {
        Application app = ApplicationProvider.getApplicationContext();
        // Cache files are named education_level.dat_ plus the stored language, which is null until
        // one is set; waiting for that file keeps the startup write ahead of the per-language
        // writes below.
        waitFor(() -> GlobalState.getInstance().isSiteStateLoaded() && new File(app.getCacheDir(), "education_level.dat_null").exists());
        SharedPreferences p = app.getSharedPreferences("Category", 0);
        String[][] languages = {{"sv", "Gymnasium"}, {"en", "Upper secondary"}};
        for (String[] l : languages) {
            // commit() writes synchronously, so OptionsState reads the new language at once.
            p.edit().putString("language", l[0]).commit();
            OptionsResult options = new OptionsResult();
            options.setEducation_level(List.of(l[1]));
            OptionsState.INSTANCE.fromServer(options);
            // Polls until this language's file has been written with more than four bytes.
            waitFor(() -> new File(app.getCacheDir(), "education_level.dat_" + l[0]).length() > 4);
        }
        // Reloading from cache per language and finding that language's own text shows each
        // language read its own file, not the last one written.
        for (String[] l : languages) {
            p.edit().putString("language", l[0]).commit();
            OptionsState.INSTANCE.loadOptions();
            waitFor(() -> OptionsState.INSTANCE.getEducationLevelOptionsAsRadioButtonData().get(0).getText().equals(l[1]));
        }
    }

    @Test
    public void permissionHelperListsMissingOnes() {
        // Only CAMERA is granted, so the other two must come back in their request order.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(CAMERA);
        assertArrayEquals(new String[]{READ_CONTACTS, RECORD_AUDIO},
                PermissionHelper.Companion.checkPermissions(new String[]{READ_CONTACTS, CAMERA, RECORD_AUDIO}));
    }
}
