/*
 * Lists three speech server base URLs, one per constant, each returned unchanged by getHost.
 */
package com.xyz.library.translate.enums;

public enum Hosts {
    SGP("https://speech-sgp.online.example/"), US("https://speech-us.online.example"), TEST("http://speech-server.test.example/");

    public String url;

    public String getHost() {
        return url;
    }

    Hosts(String url) {
        this.url = url;
    }
}
