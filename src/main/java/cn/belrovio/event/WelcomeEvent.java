/*
 * Event holding an int type that nothing here reads back.
 */
package cn.belrovio.event;

public class WelcomeEvent {
    private int type;

    public WelcomeEvent(int type) {
        this.type = type;
    }
}
