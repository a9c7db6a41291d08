/*
 * startAnimDown picks a zone from the touch point, sets the pivot, starts a 100 ms tilt or shrink,
 * and returns the zone code. startAnimUp must be given that code. It animates every property back
 * to rest and only then hands the code to the listener.
 */
package cn.belrovio.widget.clickanimview;

import android.view.View;

/**
 * 按下效果：superb 时按在边缘附近的一侧会向里倾斜（3D 翻转），否则整体缩小；抬起时复原，
 * 复原结束后把按下的位置（pivot）回调给监听者。
 */
public class BamAnim {
    /**
     * Zone codes returned by startAnimDown and passed back to BamAnimListener.
     */
    private static final int CENTER = 0, LEFT = 1, TOP = 2, RIGHT = 3, BOTTOM = 4;
    private static final long DURATION = 100;
    private static final float ANGLE = 10;
    private static final float SCALE = 0.92f;

    private BamAnimListener listener;

    public void setListener(BamAnimListener listener) {
        this.listener = listener;
    }

    /**
     * @return 按下的位置，交给 startAnimUp
     */
    public int startAnimDown(View view, boolean superb, float x, float y) {
        float width = view.getWidth();
        float height = view.getHeight();
        int pivot = CENTER;
        if (superb) {
            // 左右或上下各 1/4 的边缘
            if (x < width / 4) {
                // Left and right are tested first, so a corner counts as a side. For width 400, x
                // < 100 gives LEFT and x > 300 gives RIGHT; top and bottom apply only in the
                // middle band.
                pivot = LEFT;
            } else if (x > width * 3 / 4) {
                pivot = RIGHT;
            } else if (y < height / 4) {
                pivot = TOP;
            } else if (y > height * 3 / 4) {
                pivot = BOTTOM;
            }
        }
        // Cancels a running release, so a quick second press starts from the current state. This
        // also keeps that release's end action from reporting.
        view.animate().cancel();
        switch (pivot) {
            case LEFT:
                // The pivot goes on the opposite edge, so the view turns about that edge and the
                // pressed side moves.
                view.setPivotX(width);
                view.setPivotY(height / 2);
                view.animate().rotationY(-ANGLE).setDuration(DURATION).start();
                break;
            case RIGHT:
                view.setPivotX(0);
                view.setPivotY(height / 2);
                view.animate().rotationY(ANGLE).setDuration(DURATION).start();
                break;
            case TOP:
                view.setPivotX(width / 2);
                view.setPivotY(height);
                view.animate().rotationX(ANGLE).setDuration(DURATION).start();
                break;
            case BOTTOM:
                view.setPivotX(width / 2);
                view.setPivotY(0);
                view.animate().rotationX(-ANGLE).setDuration(DURATION).start();
                break;
            default:
                view.setPivotX(width / 2);
                view.setPivotY(height / 2);
                view.animate().scaleX(SCALE).scaleY(SCALE).setDuration(DURATION).start();
                break;
        }
        return pivot;
    }

    public void startAnimUp(View view, final int pivot) {
        // All four properties are reset whatever zone was used, so pivot is needed only for the
        // callback. withEndAction runs only when the animation ends without being cancelled.
        view.animate().rotationX(0).rotationY(0).scaleX(1).scaleY(1).setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.bamAnimStatus(pivot);
                        }
                    }
                }).start();
    }
}
