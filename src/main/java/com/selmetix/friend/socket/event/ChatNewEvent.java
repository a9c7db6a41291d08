/*
 * Immutable event object that wraps one ChatMessage, so a single new chat message travels as one
 * value to whatever consumes these events.
 */
package com.selmetix.friend.socket.event;

import com.selmetix.friend.socket.model.ChatMessage;

import org.jetbrains.annotations.NotNull;

public final class ChatNewEvent {
    @NotNull
    private final ChatMessage chatMessage;

    @NotNull
    public final ChatMessage getChatMessage() {
        return this.chatMessage;
    }

    public ChatNewEvent(@NotNull ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }
}
