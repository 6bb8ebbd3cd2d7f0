package c.f.a.a;

/**
 * Stand-in for the outside music service (stubs/, see the README): its flag that music was
 * playing before a video took over. Nothing here sets it.
 */
public class a_2 {
    public static boolean t;
}
