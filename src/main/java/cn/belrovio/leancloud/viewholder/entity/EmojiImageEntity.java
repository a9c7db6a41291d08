/*
 * Immutable pair of directory and file name, set once in the constructor; there are no setters.
 */
package cn.belrovio.leancloud.viewholder.entity;

import java.io.Serializable;

/**
 * 表情消息：表情包目录名与图片文件名（本地 DOWNLOAD_EMOJI_PATH 下）。
 */
public class EmojiImageEntity implements Serializable {
    private String path;
    private String image;

    public EmojiImageEntity(String path, String image) {
        this.path = path;
        this.image = image;
    }

    public String getPath() {
        return path;
    }

    public String getImage() {
        return image;
    }
}
