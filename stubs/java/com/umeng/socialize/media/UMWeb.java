package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's web page: a link with a title and a description. The thumbnail is
 * only accepted, as the stand-in share sends text.
 */
public class UMWeb {

    private final String url;
    private final String title;
    private final String description;

    public UMWeb(String url, String title, String description, UMImage thumb) {
        this.url = url;
        this.title = title;
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
