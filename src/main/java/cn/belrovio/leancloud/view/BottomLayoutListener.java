/*
 * Callbacks the input bar fires when switching to text or audio input.
 */
package cn.belrovio.leancloud.view;

public interface BottomLayoutListener {

  /**
   * 打开或者隐藏文本输入输入框
   */
  void openText();

  /**
   * 打开或者隐藏录音输入框
   */
  void openAudio();
}
