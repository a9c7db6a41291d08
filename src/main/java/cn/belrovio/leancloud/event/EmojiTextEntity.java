/*
 * Parcelable that holds an emoji's name and image file name. writeToParcel and the protected
 * constructor must handle the two strings in the same order, name then image, or the values swap.
 */
package cn.belrovio.leancloud.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表情包 config.json 里的一项：name 为表情名，image 为包目录下的图片文件名。
 */
public class EmojiTextEntity implements Parcelable {
    private String name;
    private String image;

    protected EmojiTextEntity(Parcel in) {
        name = in.readString();
        image = in.readString();
    }

    public String getImage() {
        return image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray only sizes an
     * empty array.
     */
    public static final Creator<EmojiTextEntity> CREATOR = new Creator<EmojiTextEntity>() {
        @Override
        public EmojiTextEntity createFromParcel(Parcel in) {
            return new EmojiTextEntity(in);
        }

        @Override
        public EmojiTextEntity[] newArray(int size) {
            return new EmojiTextEntity[size];
        }
    };
}
