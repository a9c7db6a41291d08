/*
 * Declares searchSchool by a name string, and cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

public interface IShoolSearchPresenter {

    void searchSchool(String schoolName);

    void cancelDisposable();

}
