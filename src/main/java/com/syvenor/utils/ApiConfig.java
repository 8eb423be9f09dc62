package com.syvenor.utils;

public abstract class ApiConfig {

    /**
     * Public and non-final, so any code may reassign the token at run time.
     */
    public static String API_TOKEN = "YOUR_API_TOKEN";

    /**
     * Root of the TMDB v3 API that scraping calls; a setting, so it can point at another host.
     */
    public static String TMDB_BASE_URL = "https://api.themoviedb.org/3/";

}
