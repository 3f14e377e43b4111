package d.d.e.a.f.b_2;

/**
 * Told once when the splash ad is over (skipped, timed out or failed), so the splash screen can
 * move on.
 */
public interface c_2 {
    void a();
}
