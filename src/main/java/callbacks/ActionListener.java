package callbacks;

/**
 * The main screen as the other screens reach it (MainActivity.listener); they cast it back to
 * MainActivity for the calls they make.
 */
public interface ActionListener {
}
