/*
 * Lists device videos from MediaStore through a lazily created single instance that holds the
 * application context. getVideos returns one Video per row, holding only the file path, with the
 * most recently added first.
 */
package com.selmetix.friend.utils.files.phone;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.selmetix.friend.utils.files.phone.bean.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机里的媒体文件（MediaStore）。
 */
public class FileManager {
    /**
     * Created on the first getInstance call; later context arguments are ignored.
     */
    private static FileManager instance;
    private final Context context;

    private FileManager(Context context) {
        // Keeps the application context so the single instance does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static FileManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileManager(context);
        }
        return instance;
    }

    /**
     * 全部视频，最新的在前；没有时返回空列表。
     */
    public List<Video> getVideos() {
        List<Video> videos = new ArrayList<>();
        // The query asks only for the DATA column, which is why the loop reads column 0.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor, for example when the provider is unavailable, yields an empty list.
        if (cursor == null) {
            return videos;
        }
        while (cursor.moveToNext()) {
            videos.add(new Video(cursor.getString(0)));
        }
        cursor.close();
        return videos;
    }
}
