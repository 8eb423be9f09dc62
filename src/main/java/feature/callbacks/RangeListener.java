/*
 * Callback contract reporting an integer offset paired with a total.
 */
package feature.callbacks;

public interface RangeListener {
    void onRangeChanged(int offset, int total);
}
