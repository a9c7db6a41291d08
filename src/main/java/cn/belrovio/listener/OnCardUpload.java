/*
 * Callbacks for publishing voice or school data, and for passing a Boolean flag to refreshButton.
 */
package cn.belrovio.listener;

public interface OnCardUpload {

    void publishVoice(String title, int duration, String path);

    void refreshButton(Boolean valid);

    void publishSchool(String background,String skill,String content,String grade,String title);

}
