/*
 * Declares getSubjectList and cancelDisposable, the only two operations this contract requires.
 */
package com.selmetix.friend.presenter.contract;

public interface ISubjectListPresenter {

    void getSubjectList();

    void cancelDisposable();
}
