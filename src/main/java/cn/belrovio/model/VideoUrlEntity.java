/*
 * Serializable holder for one URL string, plus a private TAG field set to the class's simple name.
 */
package cn.belrovio.model;

import java.io.Serializable;

public class VideoUrlEntity implements Serializable {
    private String TAG = VideoUrlEntity.class.getSimpleName();

    private String url;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
