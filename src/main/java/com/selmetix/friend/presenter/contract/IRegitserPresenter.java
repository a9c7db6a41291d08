/*
 * Declares update with emotion code, sexual code and nickname, plus cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

public interface IRegitserPresenter {

    void update(int emotionCode, int sexualCode, String nickname);

    void cancelDisposable();

}
