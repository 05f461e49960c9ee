package tv.belsario.repackaged;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "tv.belsario";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 253;
  public static final String VERSION_NAME = "6.8.5";
}
