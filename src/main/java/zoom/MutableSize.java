package zoom;

/**
 * A width and height that can be changed; empty while either is 0.
 */
public class MutableSize {

    private int width;
    private int height;

    public void set(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isEmpty() {
        return width == 0 || height == 0;
    }
}
