/*
 * Regenerates R.java into target with aapt, then checks that every constant in the compiled R's
 * nested classes appears in that source with the same hex value, under the application's package.
 */
package com.mk588.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class ResourcesTest {

    @Test
    public void aaptGivesEachResourceTheIdInR() throws Exception {
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml",
                "-S", "src/main/res", "-J", "target").inheritIO().start();
        // A nonzero aapt exit fails here, before a missing or stale R.java is read.
        assertEquals(0, aapt.waitFor());
        String r = Files.readString(Path.of("target/R.java"));
        assertTrue(r.contains("package " + BuildConfig.APPLICATION_ID + ";"));
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // Takes the text from the first matching class header to its first closing brace.
            String body = r.split("class " + type.getSimpleName() + " \\{")[1].split("}")[0];
            for (Field field : type.getDeclaredFields()) {
                // Value 42 gives " name=0x2a;", lowercase with no leading zeros, so the generated
                // source must use that same form.
                String entry = " " + field.getName() + "=0x" + Integer.toHexString(field.getInt(null)) + ";";
                assertTrue(type.getSimpleName() + entry, body.contains(entry));
            }
        }
    }
}
