// Stand-in for unidentified outside code (served by no registry): Video_Player calls l5.b_2.o(true) once before
// building each page's media source and uses nothing from it.
package l5;

public class b_2 {
    public static void o(boolean enabled) {
    }
}
