package org.cynevel.example;

import org.cynevel.web.init.BaseCtxLoaderListener;

/**
 * The example application's context loader: the module's listener as a host uses it.
 */
public class ExampleCtxLoaderListener extends BaseCtxLoaderListener {
}
