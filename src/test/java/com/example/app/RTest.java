/*
 * Uses reflection to check every nested class of R. Each static int field must hold an id whose
 * top byte is 0x7f, and no id may repeat in any class. All ids in one class must share a second
 * byte that no other class uses. Both maps persist across classes to catch clashes between them.
 */
package com.example.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class RTest {

    @Test
    public void idsAreUniqueAndEachTypeHasItsOwnTypeByte() throws IllegalAccessException {
        Map<Integer, String> nameById = new HashMap<>();
        Map<Integer, String> typeByTypeByte = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Integer typeByte = null;
            for (Field field : type.getDeclaredFields()) {
                // Non-static or non-int fields are skipped, so they never count as ids.
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
                    continue;
                }
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                assertEquals(name + " package byte", 0x7f, id >>> 24);
                assertNull(name + " reuses the id of " + nameById.get(id), nameById.put(id, name));
                // For example, 0x7f020001 gives type byte 0x02.
                int byteOfId = (id >>> 16) & 0xff;
                // The first id of a class fixes its type byte, and later ids must match it.
                if (typeByte == null) {
                    typeByte = byteOfId;
                    String other = typeByTypeByte.put(typeByte, type.getSimpleName());
                    assertNull(name + " uses the type byte of " + other, other);
                }
                assertEquals(name + " type byte", (int) typeByte, byteOfId);
            }
            // A class with no static int field fails here.
            assertTrue(type.getSimpleName() + " holds no ids", typeByte != null);
        }
    }
}
