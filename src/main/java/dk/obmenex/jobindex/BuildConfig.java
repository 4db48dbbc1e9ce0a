package dk.obmenex.jobindex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "se.jobbsafari.Jobbsafari";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jobbsafari";
  public static final int VERSION_CODE = 224;
  public static final String VERSION_NAME = "4.33.0";
}
