// Stand-in for an unidentified outside settings type that PreferencesHolder keeps; no member of it
// is used.
package settings;

public class AppPreferences {
}
