package com.studio.movies.debug;

public final class BuildConfig {
  public static final boolean DEBUG = false;
   public static final String BUILD_TYPE = "release"; public static final String FLAVOR = "galo_anime_popcorn"; public static final String APPLICATION_ID = "galo.anime.popcorn"; public static final int VERSION_CODE = 642; public static final String VERSION_NAME = "HD 6.4.2"; public static final Boolean ANIME_APP = true;
}
