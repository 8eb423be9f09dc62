package listener;

import oe.SourceChangeListener;

/**
 * Listener of a quality selector: the URL of the picked quality arrives through onSourceChanged.
 */
public interface QualityListener extends SourceChangeListener {
}
