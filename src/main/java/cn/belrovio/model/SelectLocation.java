/*
 * Write-only bean of coordinates, title and content text; this class has no getters.
 */
package cn.belrovio.model;

import java.io.Serializable;

/**
 * 选中的地点。
 */
public class SelectLocation implements Serializable {
    /**
     * Both coordinates hold 0.0 until their setters run.
     */
    private double currentLatitude;
    private double currentLongitude;
    private String content;
    private String title;

    public void setCurrentLatitude(double currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public void setCurrentLongitude(double currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
