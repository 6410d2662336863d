package android.support.v4.b;

/** Stand-in for the support library's Fragment: the framework Fragment. */
public class l extends android.app.Fragment {
}
