/*
 * Immutable holder for a voice message body: the audio URL plus its duration, both fixed at
 * construction.
 */
package com.selmetix.friend.socket.chat.model;

import org.jetbrains.annotations.NotNull;

public class BodyVoice {
    @NotNull
    private final String voiceUrl;
    @NotNull
    private final String voiceTime;

    @NotNull
    public final String getVoiceUrl() {
        return this.voiceUrl;
    }

    @NotNull
    public final String getVoiceTime() {
        return this.voiceTime;
    }

    public BodyVoice(@NotNull String voiceUrl, @NotNull String voiceTime) {
        this.voiceUrl = voiceUrl;
        this.voiceTime = voiceTime;
    }
}
