package dk.obmenex.jobindex.cv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import dk.obmenex.jobindex.GlobalState;
import dk.obmenex.jobindex.MainActivity;
import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.SiteTest;
import dk.obmenex.jobindex.ui.auth.controllers.AuthController;
import dk.obmenex.jobindex.ui.cvcontact.CvContactActivity;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpCvLookTest extends SiteTest {
    static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder sb = new StringBuilder();
        texts(root, sb);
        System.out.println("=== " + name + "\n" + sb);
        Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        new File("/tmp/cvlook").mkdirs();
        try (FileOutputStream o = new FileOutputStream("/tmp/cvlook/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append("  ").append(((TextView) v).getText()).append(v.isEnabled() ? "" : " [disabled]").append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void look() throws Exception {
        MainActivity m0 = startMain();
        MainActivity lo = Robolectric.buildActivity(MainActivity.class, new Intent(MainActivity.ACTION_CV_CONTACTS)).setup().get();
        waitFor(() -> true);
        shot(lo, "list_logged_out");
        AuthController.INSTANCE.login("anna@example.com", "secret").subscribe(r -> { }, e -> { });
        waitFor(() -> GlobalState.getInstance().isLoggedIn());
        MainActivity m = Robolectric.buildActivity(MainActivity.class, new Intent(MainActivity.ACTION_CV_CONTACTS)).setup().get();
        waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) m.findViewById(R.id.cv_contact_list)).getAdapter() != null);
        shot(m, "list");
        CvContactActivity a = Robolectric.buildActivity(CvContactActivity.class, CvContactActivity.Companion.create_intent(m, 101, true)).setup().get();
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
        shot(a, "thread101");
        a.findViewById(R.id.cv_contact_accept).performClick();
        long end2 = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end2);
        shot(a, "thread101_yes");
        CvContactActivity e = Robolectric.buildActivity(CvContactActivity.class, CvContactActivity.Companion.create_intent(m, 102, true)).setup().get();
        long end3 = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end3);
        shot(e, "thread102");
        e.findViewById(R.id.cv_contact_accept).performClick();
        Intent confirm = org.robolectric.Shadows.shadowOf(e).getNextStartedActivityForResult().intent;
        Activity c = Robolectric.buildActivity(dk.obmenex.jobindex.ui.cvcontact.ContactConfirmActivity.class, confirm).setup().get();
        shot(c, "confirm");
    }
}
