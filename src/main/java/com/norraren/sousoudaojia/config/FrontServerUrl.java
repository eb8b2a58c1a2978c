package com.norraren.sousoudaojia.config;

/**
 * Base address of the front server's API; callers append the path ("/Media/media_detail?...").
 */
public class FrontServerUrl {
    public static final String API = "https://www.service.example/Frontserver";
}
