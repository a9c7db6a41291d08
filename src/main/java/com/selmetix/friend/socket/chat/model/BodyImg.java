/*
 * Immutable holder for an image message body, carrying only the picture URL, which is set once in
 * the constructor.
 */
package com.selmetix.friend.socket.chat.model;

import org.jetbrains.annotations.NotNull;

public class BodyImg {
    @NotNull
    private final String url;

    @NotNull
    public final String getUrl() {
        return this.url;
    }

    public BodyImg(@NotNull String url) {
        this.url = url;
    }
}
