/*
 * Single callback reporting a Boolean success, a GetTokenEntity.ListBean, and a position.
 */
package cn.belrovio.listener;

import cn.belrovio.model.GetTokenEntity;

public interface OnUploadListener {
    void upload(Boolean success, GetTokenEntity.ListBean bean,int position);
}
