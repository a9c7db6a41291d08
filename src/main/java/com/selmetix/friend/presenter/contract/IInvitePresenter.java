/*
 * Declares getInviteCode and cancelDisposable, the only two operations this contract requires.
 */
package com.selmetix.friend.presenter.contract;

public interface IInvitePresenter {

    void getInviteCode();

    void cancelDisposable();

}
