/*
 * Holds one permission name as a static string constant that other code can reference.
 */
package memory.verses.com.knowyourmemoryverses;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="memory.verses.com.knowyourmemoryverses.biblegames.permission.C2D_MESSAGE";
    }
}
