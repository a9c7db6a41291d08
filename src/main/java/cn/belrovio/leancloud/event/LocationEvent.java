/*
 * Immutable chosen location: coordinates as doubles plus a title and content string, built by
 * EventUtil.postLocation. Fields are set only in the constructor.
 */
package cn.belrovio.leancloud.event;

/**
 * 选好的位置：经纬度、名称与地址。
 */
public class LocationEvent {
    private double latitude;
    private double longitude;
    private String title;
    private String content;

    public LocationEvent(double latitude, double longitude, String title, String content) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
        this.content = content;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
