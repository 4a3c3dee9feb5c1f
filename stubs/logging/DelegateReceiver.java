// Stand-in for the crash reporter's breadcrumb source (firebase-crashlytics is not served): takes
// the handler that its breadcrumbs go to.
package logging;

public interface DelegateReceiver {
  void setDelegate(AnalyticsDelegate delegate);
}
