/*
 * Contract for views that show loading, errors, dialog dismissal and a result toast.
 */
package cn.belrovio.widget.view;

public interface BaseView {

    //加载
    void loading(String msg);

    //加载错误
    void error(String msg, int errorCode);

    //关闭对话框
    void dismissDialog();

    //结果
    void toast();
}
