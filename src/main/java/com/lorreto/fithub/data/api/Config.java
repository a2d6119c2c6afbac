/*
 * Holds the API key as a public constant readable from anywhere.
 */
package com.lorreto.fithub.data.api;

public class Config {

    public static final String API_KEY = "YOUR_API_KEY";

}
