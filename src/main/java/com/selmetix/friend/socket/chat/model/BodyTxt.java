/*
 * Immutable holder for a text message body; the text is fixed at construction and only read
 * afterwards.
 */
package com.selmetix.friend.socket.chat.model;

import org.jetbrains.annotations.NotNull;

public class BodyTxt {
    @NotNull
    private final String text;

    @NotNull
    public final String getText() {
        return this.text;
    }

    public BodyTxt(@NotNull String text) {
        this.text = text;
    }
}
