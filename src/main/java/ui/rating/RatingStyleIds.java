package ui.rating;

/**
 * Attribute resource ids grouped as styleable arrays.
 */
public final class RatingStyleIds {
    /**
     * These are raw attribute ids. Their order fixes which index maps to which id.
     */
    public static final int[] STAR_ATTRS = {2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295};
    public static final int[] BUTTON_ATTRS = {2130969287, 2130969288};
}
