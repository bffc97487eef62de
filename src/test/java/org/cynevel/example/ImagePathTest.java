/*
 * Checks the ImageTag path functions against the roots held by the shared BaseWebConf bean. With
 * the default roots the domain argument has no effect and the paths stay on the host's own roots.
 * The second test sets the three root fields to values with a "{0}" placeholder for each of the
 * two schemes, then puts the saved values back in finally so that later tests see the original
 * roots.
 */
package org.cynevel.example;

import org.cynevel.web.support.BaseWebConf;
import org.cynevel.web.tag.ImageTag;
import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.Assert.assertEquals;

/** image and thumbnail paths (the TLD's EL functions) */
public class ImagePathTest extends ExampleApp {

    @Test
    public void pathsOnTheHostsOwnRoots() {
        // Paths under a known root come back unchanged, "/COMRES" is lowercased, a relative path
        // gets "/img/files/" in front, and null gives an empty string.
        assertEquals("/img/a.jpg", ImageTag.getImagePath("d", "/img/a.jpg"));
        assertEquals("/res/s.css", ImageTag.getImagePath("d", "/res/s.css"));
        assertEquals("/comres/c.png", ImageTag.getImagePath("d", "/COMRES/c.png"));
        assertEquals("/img/files/u/b.png", ImageTag.getImagePath("d", "u/b.png"));
        assertEquals("", ImageTag.getImagePath("d", null));
        assertEquals("/res/none.png", ImageTag.getImagePathWithDefault("d", "", "/res/none.png"));

        // A thumbnail path appends "_" + width + "x" + height plus the original extension; a path
        // under the res root stays unchanged, and a path with no extension falls back to the
        // default.
        assertEquals("/img/a.jpg_100x80.jpg", ImageTag.getThumbPath("d", "/img/a.jpg", 100, 80));
        assertEquals("/img/files/b.png_100x80.png", ImageTag.getThumbPath("d", "b.png", 100, 80));
        assertEquals("/res/s.png", ImageTag.getThumbPath("d", "/res/s.png", 100, 80));
        assertEquals("/res/none.png", ImageTag.getThumbPathWithDefault("d", "/img/noext", 100, 80, "/res/none.png"));
        assertEquals("/res/none.png", ImageTag.getThumbPathWithDefault("d", "", 100, 80, "/res/none.png"));
    }

    @Test
    public void rootsOnAnotherHostGetTheDomain() {
        BaseWebConf conf = context.getBean("baseWebConf", BaseWebConf.class);
        String[] fields = {"imgRoot", "resRoot", "resComRoot"};
        // "{0}" is filled with the domain argument, and the scheme is put in front on each loop
        // pass.
        String[] roots = {"://{0}/img", "://{0}/res", "://{0}/comres"};
        String[] saved = new String[3];
        for (int i = 0; i < 3; i++) {
            // Saved so that the finally block can restore them even when an assertion fails.
            saved[i] = (String) ReflectionTestUtils.getField(conf, fields[i]);
        }
        try {
            for (String scheme : new String[]{"http", "https"}) {
                for (int i = 0; i < 3; i++) {
                    ReflectionTestUtils.setField(conf, fields[i], scheme + roots[i]);
                }
                assertEquals(scheme + "://cdn.test/img/a.jpg", ImageTag.getImagePath("cdn.test", "/img/a.jpg"));
                assertEquals(scheme + "://cdn.test/comres/c.png", ImageTag.getImagePath("cdn.test", "/comres/c.png"));
                assertEquals(scheme + "://cdn.test/img/files/b.png", ImageTag.getImagePath("cdn.test", "b.png"));
                assertEquals(scheme + "://cdn.test/img/a.jpg_100x80.jpg", ImageTag.getThumbPath("cdn.test", "/img/a.jpg", 100, 80));
            }
        } finally {
            for (int i = 0; i < 3; i++) {
                ReflectionTestUtils.setField(conf, fields[i], saved[i]);
            }
        }
    }
}
