package dalradex.co.app.roadrooster;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "co.dalradex.app.roadrooster";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "2.0.1";
  public static final String BASE_URL = "http://app-backend.example/";
  public static final String ADMOB_APP_ID = "ADMOB_APP_ID_PLACEHOLDER";
  public static final String ADMOB_REWARDED_VIDEO_ID = "ADMOB_REWARDED_VIDEO_ID_PLACEHOLDER";
  public static final String DEV_EMAIL = "developer@mail.example";
  public static final String GIT_COMMIT = "2377dfb";
  public static final String BUILD_TIME = "09-02-18 2:52:31 PM IST";
  public static final String[] PLACEMENT_ID_SPONSORED = new String[]{"PLACEMENT_ID_PLACEHOLDER_1", "PLACEMENT_ID_PLACEHOLDER_2", "PLACEMENT_ID_PLACEHOLDER_3", "PLACEMENT_ID_PLACEHOLDER_4"};
}
