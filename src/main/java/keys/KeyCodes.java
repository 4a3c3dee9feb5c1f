package keys;

/**
 * Codes that ButtonKeypadView sends: the key number plus one, so 1..10 are the digits 0..9 and 11
 * is the clear key.
 */
public final class KeyCodes {
    /**
     * Returns the digit 0..9 for codes 1..10, and -1 for the clear key or any other code.
     */
    public static int toDigit(int code) {
        return code >= 1 && code <= 10 ? code - 1 : -1;
    }
}
