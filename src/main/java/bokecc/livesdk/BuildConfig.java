package bokecc.livesdk;

public final class BuildConfig {
  public static final String APPLICATION_ID = "bokecc.livesdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 32400;
  public static final String VERSION_NAME = "3.24.0";
  public static final boolean DEBUG = false;
  @Deprecated public static final String LIBRARY_PACKAGE_NAME = "bokecc.livesdk";
}
