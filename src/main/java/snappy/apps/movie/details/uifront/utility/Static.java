/*
 * Holds the ad SDK app identifiers and per-screen native ad zone identifiers as public static
 * strings. The top-rated TV tab, for instance, passes TabTvshowTopratedNative to AdMostView as its
 * zone. None of them is final, so any code can reassign one at runtime, and every later reader,
 * including ad views created afterwards, gets the new value.
 */
package snappy.apps.movie.details.uifront.utility;

public class Static {
     public static String AdmostAppId = "YOUR_ADMOST_APP_ID";
     public static String IronSourceAppId = "YOUR_IRONSOURCE_APP_ID";

     /**
      * Each native zone string is a separate field, so a value here affects only the screens that
      * read that field.
      */
     public static String SearchNative = "YOUR_ADMOST_ZONE_ID_SEARCH_NATIVE";
     public static String ResultNative = "YOUR_ADMOST_ZONE_ID_RESULT_NATIVE";
     public static String CustomSearchNative = "YOUR_ADMOST_ZONE_ID_CUSTOM_SEARCH_NATIVE";

     public static String MovieDetailsNative1 = "YOUR_ADMOST_ZONE_ID_MOVIE_DETAILS_NATIVE_1";
     public static String MovieDetailsNative2 = "YOUR_ADMOST_ZONE_ID_MOVIE_DETAILS_NATIVE_2";

     public static String TabMovieNowPlayingNative = "YOUR_ADMOST_ZONE_ID_TAB_MOVIE_NOW_PLAYING_NATIVE";
     public static String TabMoviePopularNative = "YOUR_ADMOST_ZONE_ID_TAB_MOVIE_POPULAR_NATIVE";
     public static String TabMovieTopratedNative = "YOUR_ADMOST_ZONE_ID_TAB_MOVIE_TOPRATED_NATIVE";
     public static String TabMovieUpcomingNative = "YOUR_ADMOST_ZONE_ID_TAB_MOVIE_UPCOMING_NATIVE";

     public static String TabTvshowAiringTodayNative = "YOUR_ADMOST_ZONE_ID_TAB_TVSHOW_AIRING_TODAY_NATIVE";
     public static String TabTvshowPopularNative = "YOUR_ADMOST_ZONE_ID_TAB_TVSHOW_POPULAR_NATIVE";
     public static String TabTvshowTopratedNative = "YOUR_ADMOST_ZONE_ID_TAB_TVSHOW_TOPRATED_NATIVE";
     public static String TabTvshowOntvNative = "YOUR_ADMOST_ZONE_ID_TAB_TVSHOW_ONTV_NATIVE";

     public static String TvshowDetailsNative1 = "YOUR_ADMOST_ZONE_ID_TVSHOW_DETAILS_NATIVE_1";
     public static String TvshowDetailsNative2 = "YOUR_ADMOST_ZONE_ID_TVSHOW_DETAILS_NATIVE_2";

     public static String DownloadNative = "YOUR_ADMOST_ZONE_ID_DOWNLOAD_NATIVE";

     public static String DashboardNative1 = "YOUR_ADMOST_ZONE_ID_DASHBOARD_NATIVE_1";
     public static String DashboardNative2 = "YOUR_ADMOST_ZONE_ID_DASHBOARD_NATIVE_2";
}
