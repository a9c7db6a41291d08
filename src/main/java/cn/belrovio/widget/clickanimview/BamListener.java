/*
 * Callback through which the Bam views report animation status.
 */
package cn.belrovio.widget.clickanimview;

public interface BamListener {

    void bamAnimStatus(int code);
}
