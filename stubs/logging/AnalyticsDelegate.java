// Stand-in for the crash reporter's breadcrumb handler (firebase-crashlytics is not served):
// receives each breadcrumb message. The crash reporter that loads this code hands it in.
package logging;

public interface AnalyticsDelegate {
  void send(String message);
}
