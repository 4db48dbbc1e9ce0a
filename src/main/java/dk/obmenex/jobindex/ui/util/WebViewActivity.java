package dk.obmenex.jobindex.ui.util;

import dk.obmenex.jobindex.BaseActivity;

/** Base of the app's activities that show site pages. */
public class WebViewActivity extends BaseActivity {
}
