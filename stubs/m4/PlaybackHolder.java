// Stand-in for unidentified outside code (served by no registry): FentaDex.show reads PlaybackHolder.instance
// and uses nothing from it; nothing sets it.
package m4;

public class PlaybackHolder {
    public static Object instance;
}
