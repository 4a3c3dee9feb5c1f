package settings;

/**
 * Stand-in for an unidentified outside settings type that PreferencesHolder keeps; no member of it
 * is used.
 */
public class AppPreferences {
}
