/*
 * Implementers must supply QualityListener's methods; onSourceSelected may be left out.
 */
package callback;

import listener.QualityListener;

/**
 * Told the play URL of the first source chosen for a video (onSourceSelected, no-op unless
 * overridden) and of every later switch (onSourceChanged).
 */
public interface SourceCallback extends QualityListener {

    default void onSourceSelected(String url) {
    }
}
