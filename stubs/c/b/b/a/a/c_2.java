package c.b.b.a.a;

/**
 * Stand-in for Google Mobile Ads' ad listener; J() is called when an ad closes.
 */
public abstract class c_2 {

    public void J() {
    }
}
