package fentadex;

import java.util.ArrayList;
import java.util.Random;

import cb.SessionOwner;

/**
 * Equality and hash use only id and ignore owner, so two sessions with the same number compare
 * equal.
 */
public class SessionId {

    // Shared Random used for generating random integer IDs
    public static Random random;

    // Identifier for the session
    public int id;

    public SessionOwner owner;

    // Constructor for creating a SessionId with a specific ID
    public SessionId(int id) {
        this.id = id;
    }

    // SessionId objects are equal when their IDs are equal
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof SessionId)) {
            return false;  // If object is null or not a SessionId, return false
        }
        SessionId other = (SessionId) obj;
        return other.id == id;
    }

    // The session's ID is used as the hash code
    @Override
    public int hashCode() {
        return id;
    }

    // Constructor that generates a random ID for the given owner
    public SessionId(ArrayList<String> playbackCommand, SessionOwner owner) {
        // Lazily create the shared Random
        if (random == null) {
            random = new Random();
        }

        this.owner = owner;

        // Ids are not checked against earlier ones, so two sessions can draw the same number.
        this.id = random.nextInt(1 << 15);  // Generate a random number between 0 and 32767 (inclusive)
    }
}
