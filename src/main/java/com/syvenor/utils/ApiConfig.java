package com.syvenor.utils;

public abstract class ApiConfig {

    /**
     * Public and non-final, so any code may reassign the token at run time.
     */
    public static String API_TOKEN = "YOUR_API_TOKEN";

}
