package fpa.fpa.fpa.fpa.touch;

import java.util.ArrayList;

/**
 * The taps TouchCallbackWrapper records while recording is on: the first skipCount taps are
 * skipped, then up to MAX_TOUCH_COUNT are kept.
 */
public class TouchData {
    static final int MAX_TOUCH_COUNT = 10;

    public static volatile boolean recording = true;
    public static int skipCount = 3;
    public static long lastTouchTime;
    public static final BoundedList<Float> sizes = new BoundedList<>(MAX_TOUCH_COUNT);
    public static final BoundedList<String> times = new BoundedList<>(MAX_TOUCH_COUNT);
    public static final BoundedList<String> locations = new BoundedList<>(MAX_TOUCH_COUNT);

    /** A list that tells when it holds its capacity. */
    public static class BoundedList<T> extends ArrayList<T> {
        private final int capacity;

        BoundedList(int capacity) {
            super(capacity);
            this.capacity = capacity;
        }

        public boolean isFull() {
            return size() >= capacity;
        }
    }
}
