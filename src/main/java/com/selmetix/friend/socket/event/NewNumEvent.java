/*
 * Immutable event that carries only a conversation identifier string, fixed at construction; it
 * holds no number field of its own.
 */
package com.selmetix.friend.socket.event;

import org.jetbrains.annotations.NotNull;

public final class NewNumEvent {
    @NotNull
    private final String conversation;

    @NotNull
    public final String getConversation() {
        return this.conversation;
    }

    public NewNumEvent(@NotNull String conversation) {
        this.conversation = conversation;
    }
}
