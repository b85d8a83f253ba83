package res;

/**
 * Binding variable ids of the tangram core module. They agree with every other module's ids: _all
 * is 0 and item is 2 (the id the list adapter binds its models to).
 */
public final class BR {
    public static final int _all = 0;
    public static final int all = _all;
    public static final int item = 2;
    public static final int message = 3;
    public static final int model = 4;
    public static final int subtitle = 5;

    private BR() {
    }
}
