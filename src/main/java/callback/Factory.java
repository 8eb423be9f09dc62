/*
 * Declares a single callback that builds a Product from a Source and a Config.
 */
package callback;

import model.Product;
import model.Source;

import config.Config;

public interface Factory {
    Product create(Source src, Config config);
}
