/*
 * Stateless marker event with no fields, so its type alone is the signal.
 */
package com.selmetix.friend.socket.event;

public final class RefreshContactListEvent {
    public RefreshContactListEvent() {
    }
}
