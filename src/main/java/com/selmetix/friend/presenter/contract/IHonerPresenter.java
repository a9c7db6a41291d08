/*
 * Declares submitMineLabel for a target id, getMineLabel, and cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

public interface IHonerPresenter {

    void submitMineLabel(String targetId);

    void getMineLabel();

    void cancelDisposable();

}
