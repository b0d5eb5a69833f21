/*
 * Each static int in every nested R class except styleable is resolved back to its package, type
 * and entry name, which must equal com.wb.artka, the class's simple name and the field name.
 */
package com.wb.artka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every R constant whose resource the package holds resolves to its own name. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void everyHeldResourceResolvesToItsRName() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int held = 0;
		for (Class<?> type : R.class.getClasses()) {
			// Styleable ints are indices into attribute arrays, not resource ids.
			if (type == R.styleable.class) {
				continue;
			}
			for (Field f : type.getFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) {
					continue;
				}
				int id = f.getInt(null);
				String name;
				try {
					name = res.getResourcePackageName(id) + ":" + res.getResourceTypeName(id) + "/"
							+ res.getResourceEntryName(id).replace('.', '_');
				} catch (Resources.NotFoundException e) {
					continue;
				}
				held++;
				assertEquals("com.wb.artka:" + type.getSimpleName() + "/" + f.getName(), name);
			}
		}
		// Keeps the test from passing when almost nothing resolves.
		assertTrue(held > 400);
	}
}
