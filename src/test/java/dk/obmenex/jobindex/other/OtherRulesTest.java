package dk.obmenex.jobindex.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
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

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherRulesTest extends SiteTest {

    static class Target implements ImageLoader.OnImageLoaded<Integer> {
        Bitmap bitmap;
        boolean progress, error;
        public void showImage(Bitmap b, Integer tag) { bitmap = b; }
        public void showProgress(Integer tag) { progress = true; }
        public void showErrorImage(Integer tag) { error = true; }
    }

    @Test
    public void imageLoaderTrimsWhiteAndTransparentBorders() {
        Bitmap framed = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        framed.eraseColor(Color.WHITE);
        for (int x = 2; x < 8; x++) for (int y = 2; y < 8; y++) framed.setPixel(x, y, x == 2 ? Color.TRANSPARENT : Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        framed.compress(Bitmap.CompressFormat.PNG, 100, png);
        server().route("GET", "/test/framed.png", c -> Reply.bytes(200, "image/png", png.toByteArray()));

        Target t = new Target();
        ImageLoader.getInstance().loadImage(server().url() + "test/framed.png?" + System.nanoTime(), t, 0);
        waitFor(() -> t.bitmap != null);
        assertEquals(5, t.bitmap.getWidth());
        assertEquals(6, t.bitmap.getHeight());
        assertEquals(Color.BLUE, t.bitmap.getPixel(0, 0));
    }

    @Test
    public void imageLoaderMergesLoadsInFlightAndAnswersFromItsCache() {
        AtomicInteger requests = new AtomicInteger();
        server().route("GET", "/test/counted.png", c -> { requests.incrementAndGet(); return Reply.png(); });
        String url = server().url() + "test/counted.png?" + System.nanoTime();
        Target a = new Target(), b = new Target(), cached = new Target();

        ImageLoader.getInstance().loadImage(url, a, 1);
        ImageLoader.getInstance().loadImage(url, b, 2);
        waitFor(() -> a.bitmap != null && b.bitmap != null);
        assertSame(a.bitmap, b.bitmap);
        assertEquals(1, requests.get());

        ImageLoader.getInstance().loadImage(url, cached, 3);
        assertSame(a.bitmap, cached.bitmap);
        assertFalse(cached.progress);
        assertEquals(1, requests.get());
    }

    private static OptionsResult options(String... levels) {
        OptionsResult r = new OptionsResult();
        r.setEducation_level(List.of(levels));
        return r;
    }

    private static String firstLevel() {
        return OptionsState.INSTANCE.getEducationLevelOptionsAsRadioButtonData().get(0).getText();
    }

    @Test
    public void optionsAreCachedPerLanguage() {
        Application app = ApplicationProvider.getApplicationContext();
        waitFor(() -> GlobalState.getInstance().isSiteStateLoaded() && new File(app.getCacheDir(), "education_level.dat_null").exists());
        File sv = new File(app.getCacheDir(), "education_level.dat_sv"), en = new File(app.getCacheDir(), "education_level.dat_en");
        app.getSharedPreferences("Category", Context.MODE_PRIVATE).edit().putString("language", "sv").commit();
        OptionsState.INSTANCE.fromServer(options("Gymnasium"));
        waitFor(() -> sv.length() > 4);
        app.getSharedPreferences("Category", Context.MODE_PRIVATE).edit().putString("language", "en").commit();
        OptionsState.INSTANCE.fromServer(options("Upper secondary"));
        waitFor(() -> en.length() > 4);

        app.getSharedPreferences("Category", Context.MODE_PRIVATE).edit().putString("language", "sv").commit();
        OptionsState.INSTANCE.loadOptions();
        waitFor(() -> firstLevel().equals("Gymnasium"));
        app.getSharedPreferences("Category", Context.MODE_PRIVATE).edit().putString("language", "en").commit();
        OptionsState.INSTANCE.loadOptions();
        waitFor(() -> firstLevel().equals("Upper secondary"));
    }

    @Test
    public void permissionHelperListsTheMissingPermissionsInOrder() {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO},
                PermissionHelper.Companion.checkPermissions(new String[]{Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}));
    }
}
