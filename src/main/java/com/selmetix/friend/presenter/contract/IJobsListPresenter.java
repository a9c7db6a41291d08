/*
 * Declares getJobsList and cancelDisposable, the only two operations this contract requires.
 */
package com.selmetix.friend.presenter.contract;

public interface IJobsListPresenter {

    void getJobsList();

    void cancelDisposable();

}
