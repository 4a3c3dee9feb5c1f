package f9;

/**
 * Stand-in for the crash reporter's static session data (firebase-crashlytics is not served):
 * passed along with each log call, never read by the pieces here.
 */
public class d0_2 {
}
