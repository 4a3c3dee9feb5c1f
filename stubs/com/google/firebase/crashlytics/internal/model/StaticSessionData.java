// Stand-in for the crash reporter's static session data (firebase-crashlytics is not served):
// passed along with each log call, never read by the code here.
package com.google.firebase.crashlytics.internal.model;

public class StaticSessionData {
}
