package cn.belrovio.event;

import java.io.Serializable;

public class UpdateEvent<T> implements Serializable {

    private int radio;
    private int total;
    private int download;

    public UpdateEvent(int radio, int total, int download) {
        this.radio = radio;
        this.total = total;
        this.download = download;
    }

    public UpdateEvent(int total, int download) {
        // Integer percentage: 250 of 1000 gives 25. A total of zero throws ArithmeticException,
        // and the product is computed as a long so that large downloads do not overflow.
        this.radio = (int) ((long) download * 100 / total);
        this.total = total;
        this.download = download;
    }

    public UpdateEvent(int radio) {
        this.radio = radio;
    }

    public int getRadio() {
        return radio;
    }

    public void setRadio(int radio) {
        this.radio = radio;
    }
}
