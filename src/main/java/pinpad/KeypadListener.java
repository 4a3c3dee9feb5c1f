package pinpad;

/**
 * Receives the PIN keypad's events; PrivateAct sets itself on ButtonKeypadView.listener.
 */
public interface KeypadListener {
    void onKeyCountChanged(int number);

    void onPinCleared();
}
