/*
 * Covers the round trip with a 16-byte key, including a base64 '+' that arrives as a space. It
 * also covers what decrypt leaves on a wrong key, on text without a colon, and on blank or null
 * input.
 */
package org.cynevel.example;

import org.cynevel.web.session.Sid;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Sid encrypts "id:path" to base64 and back. */
public class SidTest {

    private static final byte[] KEY = "0123456789abcdef".getBytes();

    @Test
    public void decryptsWhatItEncrypted() {
        Sid sid = new Sid();
        // The loop relies on encrypt giving different output across calls and stops once the
        // base64 holds a '+'. Both that text and a copy with '+' turned to a space, as form-URL
        // decoding does, must decrypt.
        do {
            sid.encrypt("42:/a/b", KEY);
        } while (!sid.getBase64().contains("+"));
        for (String base64 : new String[]{sid.getBase64(), sid.getBase64().replace('+', ' ')}) {
            Sid read = new Sid();
            read.decrypt(base64, KEY);
            assertEquals("42", read.getId());
            assertEquals("/a/b", read.getPath());
        }
    }

    @Test
    public void wrongKeyLeavesIdAndPathUnsetTextWithoutColonOnlyId() {
        Sid sid = new Sid();
        sid.encrypt("42:/a/b", KEY);
        Sid read = new Sid();
        read.decrypt(sid.getBase64(), "fedcba9876543210".getBytes());
        assertNull(read.getId());
        assertNull(read.getPath());

        // Plain "42" decrypts to id "42" with no path.
        sid.encrypt("42", KEY);
        read.decrypt(sid.getBase64(), KEY);
        assertEquals("42", read.getId());
        assertNull(read.getPath());
    }

    @Test
    public void blankInputChangesNothing() {
        Sid sid = new Sid();
        sid.setId("7");
        // Neither a blank nor a null input touches the id set before, and the path stays null.
        sid.decrypt(" ", KEY);
        sid.decrypt(null, KEY);
        assertEquals("7", sid.getId());
        assertNull(sid.getPath());
    }
}
