/*
 * Declares a ten-field profile update, with gender and height as int, and cancelDisposable.
 */
package com.selmetix.friend.presenter.contract;

public interface ISettingPresenter {

    void update(String nickname, String avatar, String school, String major, int gender, int height, String hometown, String city, String job, String intro);
    void cancelDisposable();
}
