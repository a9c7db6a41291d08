/*
 * Callback a view registers with BamAnim to receive integer status codes.
 */
package cn.belrovio.widget.clickanimview;

public interface BamAnimListener {

    void bamAnimStatus(int code);
}
