/*
 * Exposes the UITextField styleable attribute array and its attribute indexes for reading custom
 * attributes.
 */
package res;

public final class Styleable {
    /**
     * The attribute set passed to obtainStyledAttributes; the two index constants below are
     * positions within the TypedArray it returns.
     */
    public static final int[] UITextField = R.styleable.UITextField;
    public static final int UITextField_clearButton = R.styleable.UITextField_clearButton;
    public static final int UITextField_clearButtonMode = R.styleable.UITextField_clearButtonMode;

    private Styleable() {
    }
}
